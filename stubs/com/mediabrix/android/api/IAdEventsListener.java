// Stand-in for the Mediabrix SDK's IAdEventsListener.
package com.mediabrix.android.api;

public interface IAdEventsListener {
    void onStarted(String status);

    void onAdReady(String zone);

    void onAdUnavailable(String zone);

    void onAdShown(String zone);

    void onAdClicked(String zone);

    void onAdClosed(String zone);

    void onAdRewardConfirmation(String zone);
}
