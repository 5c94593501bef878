// Stand-in for the YouAppi SDK's rewarded video ad: no network; a non-empty ad unit loads,
// show plays started, rewarded then ended, each callback posted on the main looper.
package com.youappi.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.youappi.sdk.YAErrorCode;

public class YARewardedVideoAd {
    private final String adUnitId;
    private RewardedVideoAdListener listener;
    private YAAdRequest adRequest;
    private boolean available;

    public YARewardedVideoAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * The request is stored but never read, so its gender, age and custom params change nothing in
     * this stub; the YouAppi SDK sends that targeting along when it loads an ad.
     */
    public void setAdRequest(YAAdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    listener.onLoadFailure(adUnitId, YAErrorCode.NO_FILL, null);
                } else {
                    available = true;
                    listener.onLoadSuccess(adUnitId);
                }
            }
        });
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * Plays the ad as if watched and closed; an ad that is not loaded reports a show failure.
     */
    public void show() {
        if (!available) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFailure(adUnitId, YAErrorCode.AD_NOT_READY, null);
                }
            });
            return;
        }
        available = false;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdStarted(adUnitId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(adUnitId);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdEnded(adUnitId);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public interface RewardedVideoAdListener {
        void onLoadSuccess(String adUnitId);

        void onLoadFailure(String adUnitId, YAErrorCode errorCode, Exception exception);

        void onAdStarted(String adUnitId);

        void onAdEnded(String adUnitId);

        void onShowFailure(String adUnitId, YAErrorCode errorCode, Exception exception);

        /**
         * This stub never calls onVideoStart through onCardClose, onAdClick or
         * onAdLeftApplication; show() only posts onAdStarted, onRewarded and onAdEnded, while the
         * YouAppi SDK reports these as the video plays and the user acts on it.
         */
        void onVideoStart(String adUnitId);

        void onVideoEnd(String adUnitId);

        void onVideoSkipped(String adUnitId, int position);

        void onCardShow(String adUnitId);

        void onCardClose(String adUnitId);

        void onAdClick(String adUnitId);

        void onRewarded(String adUnitId);

        void onAdLeftApplication(String adUnitId);
    }
}
