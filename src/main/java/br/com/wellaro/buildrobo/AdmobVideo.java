/*
 * Shows the activity_admob_video layout and does nothing else.
 */
package br.com.wellaro.buildrobo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class AdmobVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admob_video);
    }
}
