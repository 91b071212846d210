package br.com.wellaro.buildrobo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Zoomable parts image; opening circuit or code keeps this screen on the back stack.
 */
public class ActivityComponents extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_components);

        // This replaces the inflated layout, so only the image, capped at 4x zoom, is shown.
        TouchImageView img = new TouchImageView(this);
        img.setImageResource(R.drawable.componentes);
        img.setMaxZoom(4f);
        setContentView(img);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_components, menu);
        final ActionBar actionBar = getSupportActionBar();

        // The title is set here, when the menu is created, not in onPrepareOptionsMenu.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setTitle("Components");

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
        if (id == R.id.action_circuito) {

            // Not finished, so Back from the circuit or code screen returns here.
            startActivity(new Intent(this, ActivityCircuito.class));
            return true;
        }

        if (id == R.id.action_codigo) {
            startActivity(new Intent(this, ActivityCode.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


}
