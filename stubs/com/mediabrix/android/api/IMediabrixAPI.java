// Stand-in for the Mediabrix SDK's IMediabrixAPI.
package com.mediabrix.android.api;

import android.app.Activity;
import android.content.Context;

public interface IMediabrixAPI {
    void initialize(Context context, String baseUrl, String appId, IAdEventsListener listener);

    void load(Activity activity, String zone);

    void show(Activity activity, String zone);

    void onPause(Context context);

    void onResume(Context context);
}
