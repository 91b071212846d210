/*
 * Runs BluetoothClient against a device named "Robot" and checks its status text and the bytes its
 * buttons write. The activity connects on its own thread and posts the status back to the UI
 * thread. waitForStatus therefore sleeps and idles the main looper until the text matches or its
 * tries run out. The socket field holds the RFCOMM socket that the shadow returns, so the test can
 * read what was written and see whether it was closed.
 */
package br.com.wellaro.buildrobo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothClientTest {

    private BluetoothDevice device;
    /**
     * Robolectric hands every RFCOMM client the same socket, so the test sees what the app writes.
     */
    private BluetoothSocket socket;

    @Before
    public void setUp() throws Exception {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("Robot");
        // The random UUID does not matter here; the shadow returns this same socket for the UUID
        // the activity asks for.
        socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    private ActivityController<BluetoothClient> start() {
        Intent intent = new Intent().putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        return Robolectric.buildActivity(BluetoothClient.class, intent).setup();
    }

    private static void waitForStatus(BluetoothClient client, String status) throws InterruptedException {
        TextView text = client.findViewById(R.id.textStatus);
        // At most 500 tries of 10 ms each, about five seconds; if the text never matches, the
        // assertion below reports the last text seen.
        for (int i = 0; i < 500 && !text.getText().toString().equals(status); i++) {
            Thread.sleep(10);
            // Runs the runOnUiThread task that the connect thread posted; without it the status
            // would never change in the test.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(status, text.getText().toString());
    }

    @Test
    public void connectsAndForwardSendsF() throws Exception {
        ActivityController<BluetoothClient> controller = start();
        waitForStatus(controller.get(), "Connected to Robot");

        controller.get().findViewById(R.id.buttonForward).performClick();
        // read returns the byte as an int; write(command) sent the low byte of 'F', which compares
        // equal to the char.
        assertEquals('F', shadowOf(socket).getOutputStreamSink().read());

        controller.destroy();
        // destroy runs onDestroy, which closes the socket held once the connection succeeded.
        assertFalse(socket.isConnected());
    }

    @Test
    public void buttonBeforeTheConnectionSendsNothing() throws Exception {
        // Keeps connect() blocked, so the activity's socket stays null and the status stays at its
        // first text.
        shadowOf(socket).blockConnect();
        BluetoothClient client = start().get();
        waitForStatus(client, "Connecting to Robot");

        client.findViewById(R.id.buttonStop).performClick();
        assertEquals("Not connected", ShadowToast.getTextOfLatestToast());
        // No byte reached the sink, because the click hit the null-socket branch.
        assertEquals(0, shadowOf(socket).getOutputStreamSink().available());
        // Lets the blocked connect thread finish instead of waiting beyond the end of the test.
        shadowOf(socket).unblockConnect();
    }
}
