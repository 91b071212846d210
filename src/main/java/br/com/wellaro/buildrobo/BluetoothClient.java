package br.com.wellaro.buildrobo;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.UUID;

/**
 * Connects to the device passed as EXTRA_DEVICE over the serial port profile and sends one command
 * character a button, the characters that the Arduino code reads.
 */
public class BluetoothClient extends AppCompatActivity {

    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Set once the connection is made, so it stays null while connecting or after a failure.
     */
    private volatile BluetoothSocket socket;
    private TextView textStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_client);
        textStatus = findViewById(R.id.textStatus);

        final BluetoothDevice device = getIntent().getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        textStatus.setText("Connecting to " + device.getName());

        setCommand(R.id.buttonForward, 'F');
        setCommand(R.id.buttonBack, 'B');
        setCommand(R.id.buttonLeft, 'L');
        setCommand(R.id.buttonRight, 'R');
        setCommand(R.id.buttonStop, 'S');

        // connect() blocks until the device answers, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status;
                try {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    s.connect();
                    socket = s;
                    status = "Connected to " + device.getName();
                } catch (IOException e) {
                    status = "Connection failed: " + e.getMessage();
                }
                final String text = status;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textStatus.setText(text);
                    }
                });
            }
        }).start();
    }

    private void setCommand(int buttonId, final char command) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (socket == null) {
                    Toast.makeText(BluetoothClient.this, "Not connected", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    socket.getOutputStream().write(command);
                } catch (IOException e) {
                    Toast.makeText(BluetoothClient.this, "Send failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // Nothing left to do with a socket that fails to close.
            }
        }
    }
}
