/*
 * Checks the paired-devices list that LigarBluetooth builds from the adapter MainActivity stores.
 * openList puts the given bonded devices in the shadow adapter, creates MainActivity so the static
 * adapter is set, and then creates the list. Rows are expected as "name - address" in the order
 * the devices were passed. A tap should start BluetoothClient with that device, and an empty set
 * should show the help text.
 */
package br.com.wellaro.buildrobo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.LinkedHashSet;

@RunWith(RobolectricTestRunner.class)
public class LigarBluetoothTest {

    /**
     * Starts the app, as it sets the adapter that the list reads, then the list of these devices.
     */
    private static LigarBluetooth openList(BluetoothDevice... bonded) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // LinkedHashSet keeps the order of the arguments, so row 0 is the first device passed; the
        // same device passed twice gives one row.
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(bonded)));
        // Only MainActivity's onCreate sets the static adapter, so it has to be created before the
        // list screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        return Robolectric.buildActivity(LigarBluetooth.class).setup().get();
    }

    private static BluetoothDevice device(String name, String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    @Test
    public void pairedDevicesAreListedAndATapOpensTheClient() {
        BluetoothDevice robot = device("Robot", "00:11:22:33:44:55");
        // Robot is passed second, so it is expected at position 1.
        LigarBluetooth list = openList(device("Phone", "66:77:88:99:AA:BB"), robot);
        ListView listView = list.findViewById(R.id.listView);

        assertEquals("Devices Paired", ((TextView) list.findViewById(R.id.btPared)).getText().toString());
        assertEquals("Phone - 66:77:88:99:AA:BB", listView.getAdapter().getItem(0));
        assertEquals("Robot - 00:11:22:33:44:55", listView.getAdapter().getItem(1));

        // Taps position 1 with no row view, which is Robot; the id argument 1 equals the position.
        listView.performItemClick(null, 1, 1);
        Intent client = shadowOf(list).getNextStartedActivity();
        assertEquals(BluetoothClient.class.getName(), client.getComponent().getClassName());
        // The extra must be the tapped device itself, so BluetoothClient connects to Robot and not
        // to the first row.
        assertEquals(robot, client.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));

        // The settings item is expected to start the list screen again.
        shadowOf(list).clickMenuItem(R.id.action_settings);
        assertEquals(LigarBluetooth.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPairedDevicesTheHelpIsShown() {
        // No arguments give an empty bonded set, which takes the no-devices branch.
        LigarBluetooth list = openList();
        TextView help = list.findViewById(R.id.textAjuda);

        assertEquals("There are no paired devices", ((TextView) list.findViewById(R.id.btPared)).getText().toString());
        assertEquals(View.VISIBLE, help.getVisibility());
        assertEquals("Go to: Settings-> Bluetooth and pair the bluetooth device manually.", help.getText().toString());
    }
}
