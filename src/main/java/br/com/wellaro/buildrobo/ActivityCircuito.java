package br.com.wellaro.buildrobo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one zoomable image of the circuit; the menu switches to the code screen.
 */
public class ActivityCircuito extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circuito);

        // This view replaces the layout set above, so only the zoomable image is on screen, capped
        // at 4x zoom.
        TouchImageView img = new TouchImageView(this);
        img.setImageResource(R.drawable.circuito);
        img.setMaxZoom(4f);
        setContentView(img);
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_circuito, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        final ActionBar actionBar = getSupportActionBar();

        // The title is set each time the menu is prepared.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setTitle("Circuit");

            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_codigo) {

            startActivity(new Intent(this, ActivityCode.class));
            // Finished so that Back from the code screen does not return here.
            finish();
            return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
