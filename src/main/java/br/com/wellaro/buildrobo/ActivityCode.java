/*
 * Puts the Arduino code behind a rewarded video ad. onCreate starts an ad load; if one loads
 * before any reward, the code text is hidden and a dialog offers the video. The ad callbacks drive
 * two flags: the first reward shows the text and sets ganhou, a later reward sets download, and
 * closing the video runs Premio and then reloads an ad. The Download item shows another video, so
 * the link opens only after a second reward.
 */
package br.com.wellaro.buildrobo;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class ActivityCode extends AppCompatActivity implements RewardedVideoAdListener {

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Set by the first reward; once true, later ad loads and load failures no longer show dialogs
     * or hide the text.
     */
    private boolean ganhou = false;
    private TextView textView;
    /**
     * Set only by a reward that comes after ganhou. Example: the first video sets ganhou and
     * closing it opens nothing; a second video from Download sets download, and closing that one
     * opens the link.
     */
    boolean download = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        textView = findViewById(R.id.textview);

        // The ad SDK is initialized with the app id before the rewarded instance is fetched and a
        // load is requested.
        MobileAds.initialize(this, getResources().getString(R.string.admob_id));

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down.
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_code, menu);
        final ActionBar actionBar = getSupportActionBar();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                actionBar.setTitle("Code Arduino");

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

            // finish keeps the code and circuit screens from stacking up as the user switches
            // between them.
            startActivity(new Intent(this, ActivityCircuito.class));
            finish();
            return true;
        }

        if (id == R.id.action_download) {
            // With no ad ready, Premio runs directly: it ends the screen before a reward and does
            // nothing more unless download is already set.
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();

            } else {
                Premio();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    private void setGanhou() {
        ganhou = true;
    }

    private void setAlertDialogErro(int erro) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCode.this, R.style.DialogStyle);
        builder.setCancelable(false);
        builder.setTitle(erro + " Error , check your connection, and try again.");
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        if (!ganhou) {
            // The text stays hidden until a reward is earned; the dialog cannot be cancelled, so
            // its button, which shows the video, is its only way out.
            setAlertDialog();
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Closing without a reward reaches Premio with ganhou false and ends the screen; a fresh
        // load is requested so a later Download tap has a video to show.
        Premio();
        loadRewardedVideoAd();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        textView.setVisibility(View.VISIBLE);
        if (!ganhou) {
            setGanhou();

        } else {
            // Rewards after the first go to download and leave ganhou as it is.
            download = true;
        }


    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Before a reward, the load error code is shown in the title, and Close ends the screen;
        // after one, the earned code stays.
        if (!ganhou) {
            setAlertDialogErro(errorCode);
            textView.setVisibility(View.GONE);
        }

    }


    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.admob_video),
                new AdRequest.Builder().build());
    }

    /**
     * Without a reward this finishes the screen; with one, it opens the link only once download is
     * set.
     */
    private void Premio() {

        if (!ganhou) {
            finish();
        } else {
            if (download) {
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse("https://drive.google.com/open?id=SHARED_FILE_ID"));
                startActivity(it);
            }
        }
    }

    private void setAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityCode.this, R.style.DialogStyle);
        builder.setCancelable(false);
        builder.setTitle("To see the code you need to watch from the video.");
        builder.setPositiveButton("Watch video", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mRewardedVideoAd.show();
            }
        });


        AlertDialog dialog = builder.create();
        dialog.show();
    }


}
