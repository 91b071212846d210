/*
 * Drives ActivityCode through its rewarded-video flow. RewardedVideoAd's loadAd answers from a
 * task posted to the main looper, and its show calls onRewarded only while the static watchedToEnd
 * is true. Each test sets the network and reward state, presses the dialog's positive button and
 * idles the looper so the ad callbacks run. It then checks whether the code text is visible,
 * whether the screen is finishing, or which screen a menu item starts.
 */
package br.com.wellaro.buildrobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityCodeTest {

    /**
     * watchedToEnd is static and outlives a test, so it is cleared after each one; otherwise one
     * test's reward would carry into the next.
     */
    @After
    public void noReward() {
        RewardedVideoAd.watchedToEnd = false;
    }

    private static String title(AlertDialog dialog) {
        // Reads the AppCompat title view; a dialog without one gives a null view and getText
        // throws.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void noNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, the next posted loadAd answer is onRewardedVideoAdFailedToLoad
        // with code 2 instead of onRewardedVideoAdLoaded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Presses the latest dialog's only button and lets the ad's answers arrive.
     */
    private static void press(String expectedTitle) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(expectedTitle, title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks that loadAd posted; without this the listener callbacks have not arrived
        // when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardedVideoShowsTheHiddenCode() {
        ActivityCode code = Robolectric.buildActivity(ActivityCode.class).setup().get();
        TextView text = code.findViewById(R.id.textview);
        assertEquals("Code Arduino", code.getSupportActionBar().getTitle());
        assertEquals(View.GONE, text.getVisibility());

        RewardedVideoAd.watchedToEnd = true;
        // Because watchedToEnd is true, show calls onRewarded before onRewardedVideoAdClosed, and
        // the test expects the code to be shown as a result.
        press("To see the code you need to watch from the video.");
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(text.getText().toString().contains("command == 'F'"));
        assertFalse(code.isFinishing());

        shadowOf(code).clickMenuItem(R.id.action_circuito);
        assertEquals(ActivityCircuito.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reloadThatFailsAfterTheRewardKeepsTheCode() {
        ActivityCode code = Robolectric.buildActivity(ActivityCode.class).setup().get();
        // The network is removed only after setup, so the first load has already answered, and
        // only a load started after the press fails; the test expects that failure neither to hide
        // the code nor to close the screen.
        noNetwork();
        RewardedVideoAd.watchedToEnd = true;
        press("To see the code you need to watch from the video.");

        assertEquals(View.VISIBLE, code.findViewById(R.id.textview).getVisibility());
        assertFalse(code.isFinishing());
    }

    @Test
    public void screenClosedBeforeTheNextAdAnswersHearsNoMore() {
        ActivityController<ActivityCode> controller = Robolectric.buildActivity(ActivityCode.class).setup();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen is torn down before the looper idles, so the load posted by the click runs
        // afterwards; the prompt must still be the latest dialog, which holds only if the ad's
        // listener was dropped and the task returned early.
        controller.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoClosedWithoutRewardClosesTheScreen() {
        ActivityCode code = Robolectric.buildActivity(ActivityCode.class).setup().get();

        // watchedToEnd is left false, so show skips onRewarded and goes straight to
        // onRewardedVideoAdClosed; the screen is expected to finish.
        press("To see the code you need to watch from the video.");
        assertTrue(code.isFinishing());
    }

    @Test
    public void secondRewardedVideoOpensTheDownload() {
        ActivityCode code = Robolectric.buildActivity(ActivityCode.class).setup().get();
        RewardedVideoAd.watchedToEnd = true;
        press("To see the code you need to watch from the video.");

        // watchedToEnd is still true, and press has idled the load that followed the first reward,
        // so a second show can reward at once and the view intent is started without another idle.
        shadowOf(code).clickMenuItem(R.id.action_download);
        Intent download = shadowOf(code).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://drive.google.com/open?id=SHARED_FILE_ID", download.getDataString());
    }

    @Test
    public void adThatFailsToLoadShowsTheErrorAndCloseEndsTheScreen() {
        // The network is removed before setup, so the very first load fails with code 2, the same
        // number that leads the expected dialog title.
        noNetwork();
        ActivityCode code = Robolectric.buildActivity(ActivityCode.class).setup().get();

        assertEquals(View.GONE, code.findViewById(R.id.textview).getVisibility());
        press("2 Error , check your connection, and try again.");
        assertTrue(code.isFinishing());
    }
}
