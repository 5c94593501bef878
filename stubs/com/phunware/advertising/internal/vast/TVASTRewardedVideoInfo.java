// Stand-in for the Phunware advertising SDK's TVASTRewardedVideoInfo: a plain error code (0 for none).
package com.phunware.advertising.internal.vast;

public class TVASTRewardedVideoInfo {

    private final int mError;

    public TVASTRewardedVideoInfo(int error) {
        mError = error;
    }

    public int getError() {
        return mError;
    }
}
