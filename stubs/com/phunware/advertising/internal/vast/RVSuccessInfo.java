// Stand-in for the Phunware advertising SDK's RVSuccessInfo: the plain reward of a watched video.
package com.phunware.advertising.internal.vast;

public class RVSuccessInfo {

    private final String mCurrencyId;
    private final int mAmount;
    private final int mRemainingViews;

    public RVSuccessInfo(String currencyId, int amount, int remainingViews) {
        mCurrencyId = currencyId;
        mAmount = amount;
        mRemainingViews = remainingViews;
    }

    public String getCurrencyId() {
        return mCurrencyId;
    }

    public int getAmount() {
        return mAmount;
    }

    public int getRemainingViews() {
        return mRemainingViews;
    }
}
