// Stand-in for the Ogury Presage SDK's interstitial: no network; load fills at once, show plays
// displayed then closed, each callback posted on the main looper.
package io.presage.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PresageInterstitial {
    private final Activity activity;
    private PresageInterstitialCallback callback;
    private boolean loaded;

    public PresageInterstitial(Activity activity) {
        this.activity = activity;
    }

    public void setInterstitialCallback(PresageInterstitialCallback callback) {
        this.callback = callback;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onAdAvailable();
                callback.onAdLoaded();
            }
        });
    }

    /**
     * Plays the ad as if watched and closed; an ad that is not loaded reports onAdNotLoaded.
     */
    public void show() {
        if (!loaded) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAdNotLoaded();
                }
            });
            return;
        }
        loaded = false;
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdDisplayed();
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                callback.onAdClosed();
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
