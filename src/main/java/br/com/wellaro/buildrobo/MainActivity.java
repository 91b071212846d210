/*
 * Launcher activity that stores the default Bluetooth adapter in a static field and wires three
 * buttons that start other screens. The Bluetooth button branches three ways. With no adapter it
 * shows a toast. With the adapter off it asks the system to turn it on and waits for the answer.
 * With the adapter on it opens LigarBluetooth at once. onActivityResult finishes the second
 * branch, opening the list only when the request code matches and the user agreed.
 */
package br.com.wellaro.buildrobo;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: one button for the robot guide, the paired devices list and the video screen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Links the enable request to its answer in onActivityResult; results that arrive with any
     * other request code start nothing.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * The default adapter, read by LigarBluetooth; null on a device without Bluetooth.
     */
    public static BluetoothAdapter btfAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Assigned again on each onCreate, so screens that read the static field see an adapter
        // only after this activity has been created; the list test creates MainActivity first for
        // that reason.
        btfAdapter = BluetoothAdapter.getDefaultAdapter();

        findViewById(R.id.buttonRobot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivityRobot.class));
            }
        });

        findViewById(R.id.buttonBluetooth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before isEnabled, because a device without Bluetooth gives a null
                // adapter and the call would throw.
                if (btfAdapter == null) {
                    Toast.makeText(MainActivity.this, "This device has no Bluetooth", Toast.LENGTH_SHORT).show();
                } else if (!btfAdapter.isEnabled()) {
                    // The list opens in onActivityResult once the user turns Bluetooth on.
                    startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                } else {
                    startActivity(new Intent(MainActivity.this, LigarBluetooth.class));
                }
            }
        });

        findViewById(R.id.buttonVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AdmobVideo.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled request leaves the user here with Bluetooth still off, and the button can be
        // pressed again.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
            startActivity(new Intent(this, LigarBluetooth.class));
        }
    }
}
