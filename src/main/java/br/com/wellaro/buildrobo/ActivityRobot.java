/*
 * Shows the robot picture in a zoomable image view and links from the action bar to the
 * components, circuit and code screens.
 */
package br.com.wellaro.buildrobo;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityRobot extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is replaced by the image view a few lines later, so only the zoomable image
        // is displayed.
        setContentView(R.layout.activity_circuito);

        TouchImageView img = new TouchImageView(this);
        img.setImageResource(R.drawable.robot);
        img.setMaxZoom(4f);
        setContentView(img);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.menu_robot, menu);
        return true;
    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Setting the title here applies it each time the menu is prepared; it relies on the theme
        // providing a support action bar.
        final ActionBar actionBar = getSupportActionBar();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setTitle("Robot");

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


        if (id == R.id.action_components) {

            // None of these branches calls finish, so this screen stays on the back stack and Back
            // returns to it.
            startActivity(new Intent(this, ActivityComponents.class));

            return true;
        }
        if (id == R.id.action_circuito){

            startActivity(new Intent(this, ActivityCircuito.class));
            return true;
        }
        if (id == R.id.action_codigo){

            startActivity(new Intent(this, ActivityCode.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
