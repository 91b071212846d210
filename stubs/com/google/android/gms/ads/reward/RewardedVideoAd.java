// Stand-in for Google Mobile Ads, which is not served here: no ad is fetched or played. Like a
// billing stand-in it answers "no reward" unless a test's own call sets watchedToEnd.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    /** The SDK's error code for a load that failed for want of a network. */
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** Whether a shown video is watched to the end and so rewarded; only tests turn it on. */
    public static boolean watchedToEnd = false;

    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as the SDK does. */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                NetworkInfo network = ((ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                } else {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    /** Drops the listener, so that a load still under way answers no one. */
    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        if (watchedToEnd) {
            listener.onRewarded(new RewardItem() {
            });
        }
        listener.onRewardedVideoAdClosed();
    }
}
