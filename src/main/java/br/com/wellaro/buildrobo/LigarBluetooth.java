/*
 * Lists the devices already paired with the Bluetooth adapter held by MainActivity and opens
 * BluetoothClient for the one tapped. onResume rebuilds the device list and its labels each time
 * the screen returns, so pairings made in system settings show up; onItemClick reads that same
 * list by position.
 */
package br.com.wellaro.buildrobo;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class LigarBluetooth extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Filled in onResume in the same order as the adapter's labels, so a click position indexes
     * the matching device.
     */
    protected List<BluetoothDevice> lista;
    private TextView btPareado, textAjuda;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ligar_bluetooth);

        listView = findViewById(R.id.listView);
        btPareado = findViewById(R.id.btPared);
        textAjuda = findViewById(R.id.textAjuda);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Needs MainActivity.btfAdapter to be set before this screen resumes; the bonded set is
        // copied into a list so devices can be taken by index.
        lista = new ArrayList<BluetoothDevice>(MainActivity.btfAdapter.getBondedDevices());
        if (lista.size() > 0) {
            btPareado.setText("Devices Paired");
            // With devices present the help text is hidden; with none, a hint to pair manually is
            // shown and the list stays empty.
            textAjuda.setVisibility(View.INVISIBLE);
        } else {
            btPareado.setText("There are no paired devices");
            textAjuda.setText("Go to: Settings-> Bluetooth and pair the bluetooth device manually.");
            textAjuda.setVisibility(View.VISIBLE);
        }

        List<String> list = new ArrayList<String>();

        for (BluetoothDevice bt : lista) {
            // Each row reads as name, a dash and hardware address.
            list.add(bt.getName() + " - " + bt.getAddress());
        }
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_ligar_bluetooth, menu);
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BluetoothDevice bluetoothDevice = lista.get(position);
        Toast.makeText(this, bluetoothDevice.getName() + " - " + bluetoothDevice.getAddress(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, BluetoothClient.class);
        // The chosen device is passed under the platform's standard device extra for
        // BluetoothClient to read.
        intent.putExtra(BluetoothDevice.EXTRA_DEVICE, bluetoothDevice);
        startActivity(intent);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {

            // The settings item starts another instance of this same screen on top of the current
            // one.
            startActivity(new Intent(this, LigarBluetooth.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
