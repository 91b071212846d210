/*
 * Covers MainActivity's buttons and the three Bluetooth branches: Bluetooth on, Bluetooth off and
 * no Bluetooth at all. click presses a button and returns the next started intent, which is null
 * when the press started nothing. The shadow adapter's state is set before setup, because onCreate
 * reads the default adapter into the static field that the button checks later.
 */
package br.com.wellaro.buildrobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Intent click(Activity activity, int button) {
        activity.findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenRobotBluetoothAndVideoScreens() {
        // Bluetooth on makes the Bluetooth button take its direct branch and start the list.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(ActivityRobot.class.getName(), click(main, R.id.buttonRobot).getComponent().getClassName());
        assertEquals(LigarBluetooth.class.getName(), click(main, R.id.buttonBluetooth).getComponent().getClassName());
        assertEquals(AdmobVideo.class.getName(), click(main, R.id.buttonVideo).getComponent().getClassName());
    }

    @Test
    public void bluetoothOffIsTurnedOnBeforeTheList() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With Bluetooth off, the started intent is the system enable request, not the list.
        Intent request = click(main, R.id.buttonBluetooth);
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // Answers the request with RESULT_OK, which reaches onActivityResult with the matching
        // request code and starts the list.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(LigarBluetooth.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutBluetoothOnlyAMessageIsShown() {
        // With Bluetooth unsupported, the default adapter comes back null, which sends the button
        // to its toast branch.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The toast branch starts no activity, so click returns null.
        assertNull(click(main, R.id.buttonBluetooth));
        assertEquals("This device has no Bluetooth", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoScreenShowsItsLayout() {
        AdmobVideo video = Robolectric.buildActivity(AdmobVideo.class).setup().get();

        ViewGroup content = video.findViewById(android.R.id.content);
        // The video screen is expected to show a TextView reading "Video" as the first child of
        // its content root.
        assertEquals("Video", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
