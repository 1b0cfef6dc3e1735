/*
 * Launches MainActivity with a data URI taken from the system property data. It then reaches the
 * activity through getCurrentActivity and prints the cached JSON before and after clearAllIntents.
 */
package jp.brilavia.igowars;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: Robolectric launches MainActivity as Android would, then does what the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("data", "")));
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = MainActivity.getCurrentActivity();
        System.out.println(activity.getCachedIntentJson());
        activity.clearAllIntents();
        System.out.println(activity.getCachedIntentJson());
    }
}
