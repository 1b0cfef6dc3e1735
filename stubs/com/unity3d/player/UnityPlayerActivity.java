// Stand-in for the Unity engine's activity: it runs no engine, and MainActivity only calls Activity's own methods through it.
package com.unity3d.player;

import android.app.Activity;

/**
 * No overrides here; Unity's own class starts its player in onCreate.
 */
public class UnityPlayerActivity extends Activity {
}
