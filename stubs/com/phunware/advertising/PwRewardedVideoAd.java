// Stand-in for the Phunware advertising SDK's PwRewardedVideoAd: no network; a non-empty zone loads,
// an empty one fails; showing a loaded ad plays as if the user watched it to the end and closed it.
package com.phunware.advertising;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.phunware.advertising.internal.vast.RVSuccessInfo;
import com.phunware.advertising.internal.vast.TVASTRewardedVideoInfo;

public class PwRewardedVideoAd {

    public interface PwRewardedVideoAdListener {
        void rewardedVideoDidLoad(PwRewardedVideoAd ad, TVASTRewardedVideoInfo info);

        void rewardedVideoDidFail(PwRewardedVideoAd ad, String error, TVASTRewardedVideoInfo info);

        void rewardedVideoDidEndPlaybackSuccessfully(PwRewardedVideoAd ad, RVSuccessInfo successInfo, TVASTRewardedVideoInfo info);

        void rewardedVideoActionWillLeaveApplication(PwRewardedVideoAd ad, TVASTRewardedVideoInfo info);

        void rewardedVideoDidClose(PwRewardedVideoAd ad, TVASTRewardedVideoInfo info);

        void onCacheProgress(PwRewardedVideoAd ad, int progress);

        void onCacheCompleted(PwRewardedVideoAd ad, TVASTRewardedVideoInfo info);
    }

    private static final int ERROR_NONE = 0;
    private static final int ERROR_NO_FILL = 204;
    private static final int ERROR_NOT_LOADED = 400;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mZone;
    private PwRewardedVideoAdListener mListener;
    private String mUserId;
    private boolean mLoaded;

    private PwRewardedVideoAd(String zone) {
        mZone = zone;
    }

    public static PwRewardedVideoAd getInstance(Activity activity, String zone) {
        return new PwRewardedVideoAd(zone);
    }

    public void setListener(PwRewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getZone() {
        return mZone;
    }

    public void load() {
        mHandler.post(() -> {
            if (TextUtils.isEmpty(mZone)) {
                mListener.rewardedVideoDidFail(this, "No fill", new TVASTRewardedVideoInfo(ERROR_NO_FILL));
                return;
            }
            mLoaded = true;
            mListener.rewardedVideoDidLoad(this, new TVASTRewardedVideoInfo(ERROR_NONE));
        });
    }

    public void show() {
        if (!mLoaded) {
            mHandler.post(() -> mListener.rewardedVideoDidFail(this, "Not loaded", new TVASTRewardedVideoInfo(ERROR_NOT_LOADED)));
            return;
        }
        mLoaded = false;
        TVASTRewardedVideoInfo info = new TVASTRewardedVideoInfo(ERROR_NONE);
        mHandler.post(() -> mListener.rewardedVideoDidEndPlaybackSuccessfully(this, new RVSuccessInfo("points", 1, 0), info));
        mHandler.post(() -> mListener.rewardedVideoDidClose(this, info));
    }
}
