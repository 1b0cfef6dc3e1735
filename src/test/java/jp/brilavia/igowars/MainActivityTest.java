/*
 * Robolectric tests of how MainActivity gathers intents into the JSON array returned by
 * getCachedIntentJson. Every test starts from launch(), which opens the activity with a view
 * intent carrying a data URI and two extras. The tests check four things: the launch entry itself,
 * that new intents go ahead of it while empty ones are dropped, that activity results are appended
 * after it, and that clearAllIntents leaves "[]".
 */
package jp.brilavia.igowars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * By the time setup() has run the activity through create, start and resume, the launch intent
     * is already in the cache.
     */
    private ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("example://room/42"));
        intent.putExtra("user", "kim").putExtra("n", 3);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    @Test
    public void launchIntentGivesDataAndExtras() {
        // The URI's slashes come out escaped as \/, and the int extra stays a JSON number rather
        // than a string.
        assertEquals("[{\"data\":\"example:\\/\\/room\\/42\",\"extra\":{\"n\":3,\"user\":\"kim\"}}]",
                launch().get().getCachedIntentJson());
    }

    @Test
    public void newIntentComesFirstEmptyIntentIsLeftOutAndClearEmpties() {
        ActivityController<MainActivity> controller = launch();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("example://new")));
        controller.newIntent(new Intent());
        MainActivity activity = controller.get();
        // The newest intent is listed first, and the bare new Intent() with no data or extras adds
        // no entry at all.
        assertEquals("[{\"data\":\"example:\\/\\/new\"},"
                + "{\"data\":\"example:\\/\\/room\\/42\",\"extra\":{\"n\":3,\"user\":\"kim\"}}]",
                activity.getCachedIntentJson());
        activity.clearAllIntents();
        assertEquals("[]", activity.getCachedIntentJson());
    }

    @Test
    public void currentActivityIsTheLatestCreated() {
        launch();
        // The second launch replaces the first as the static current activity.
        assertSame(launch().get(), MainActivity.getCurrentActivity());
    }

    @Test
    public void activityResultKeepsReturnedIntentAndNoneAddsNothing() {
        MainActivity activity = launch().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent request = new Intent(Intent.ACTION_PICK);
        activity.startActivityForResult(request, 1);
        // A result has no data URI, so its entry holds only "extra", and it is appended after the
        // launch entry.
        shadow.receiveResult(request, MainActivity.RESULT_OK, new Intent().putExtra("token", "abc"));
        activity.startActivityForResult(request, 2);
        // This cancelled result with a null intent adds nothing.
        shadow.receiveResult(request, MainActivity.RESULT_CANCELED, null);
        assertEquals("[{\"data\":\"example:\\/\\/room\\/42\",\"extra\":{\"n\":3,\"user\":\"kim\"}},"
                + "{\"extra\":{\"token\":\"abc\"}}]", activity.getCachedIntentJson());
    }
}
