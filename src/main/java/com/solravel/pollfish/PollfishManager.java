/*
 * Bridges the Pollfish survey SDK into React Native so JavaScript can target, show and hide
 * surveys and hear about their outcome. Nothing reaches the SDK until the first setTargeting call
 * stores the user's targeting and sets mDidInitialize. refresh then builds SDK parameters from
 * that stored map and re-initializes the SDK on the UI thread; host resume and setTestMode trigger
 * it again. SDK callbacks come back to this same instance and are turned into named survey events
 * through the SurveyModule send helpers.
 */
package com.solravel.pollfish;

import android.util.Log;

import com.solravel.surveys.SurveyModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;
import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.constants.UserProperties;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;
import com.pollfish.main.PollFish;

public class PollfishManager extends SurveyModule implements LifecycleEventListener, PollfishCompletedSurveyListener, PollfishOpenedListener, PollfishClosedListener,  PollfishReceivedSurveyListener, PollfishSurveyNotAvailableListener, PollfishUserRejectedSurveyListener, PollfishUserNotEligibleListener {

    private static final String REACT_CLASS = "PollfishManagerAndroid";
    private static final String TAG = "PollfishManager";
    /**
     * Static, so it is shared by every instance; nothing in this class ever sets it back to false
     * once setTestMode runs.
     */
    private static Boolean sTestMode = false;

    public PollfishManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering here is what makes onHostResume re-run refresh whenever the host activity
        // comes back.
        getReactApplicationContext().addLifecycleEventListener(this);
    }

    @Override
    @ReactMethod
    public void setTargeting(ReadableMap targetingInfo) {
        // Only the first call is honoured; later calls return without storing the new targeting,
        // so it cannot be replaced through this method.
        if (!mDidInitialize) {
            mDidInitialize = true;
            super.setTargeting(targetingInfo);
            refresh();
        }
    }

    @ReactMethod
    public void prepare(ReadableMap config) {
        // no-op
    }

    @ReactMethod
    public void isAvailable(Callback callback) {
        // The callback gets one boolean argument, the SDK's report of whether Pollfish is present.
        callback.invoke(PollFish.isPollfishPresent());
    }

    @ReactMethod
    public void hide(ReadableMap config) {
        PollFish.hide();
    }

    @ReactMethod
    public void show(ReadableMap config) {
        PollFish.show();
    }

    @ReactMethod
    public void setTestMode(ReadableMap config) {
        // The config argument is ignored. If this runs before setTargeting, refresh returns early
        // and the flag takes effect at the first setTargeting, which builds with
        // releaseMode(false).
        sTestMode = true;
        refresh();
    }

    @Override
    public void onHostResume() {
        // The guard stops a resume before setTargeting from building parameters with no targeting.
        if (mDidInitialize) {
            refresh();
        }
    }

    @Override
    public void onHostPause() {
    }

    @Override
    public void onHostDestroy() {
    }

    private void refresh() {
        ReadableMap targetingInfo = getTargetingInfo();
        // This guard is why setTestMode and onHostResume do nothing until targeting exists.
        if (!mDidInitialize || targetingInfo == null) {
            return;
        }
        Log.d(TAG, "Refresh Pollfish");
        // userId feeds two places below: the request UUID and the custom attribute "user_id".
        String userId = targetingInfo.getString("userId");
        String gender = targetingInfo.getString("gender");
        String yearOfBirth = targetingInfo.getString("yearOfBirth");
        // Release mode is the inverse of the test flag, so setTestMode switches the next
        // initialization into non-release mode.
        final PollFish.ParamsBuilder paramsBuilder = new PollFish.ParamsBuilder("YOUR_POLLFISH_API_KEY")
                .releaseMode(!sTestMode)
                .customMode(true)
                .indicatorPosition(Position.TOP_RIGHT)
                .indicatorPadding(30)
                .requestUUID(userId)
                .userProperties(new UserProperties().setGender(gender).setYearOfBirth(yearOfBirth).setCustomAttributes("user_id",userId))
                .pollfishReceivedSurveyListener(this)
                .pollfishSurveyNotAvailableListener(this)
                .pollfishCompletedSurveyListener(this)
                .pollfishUserNotEligibleListener(this)
                .pollfishOpenedListener(this)
                .pollfishClosedListener(this)
                .pollfishUserRejectedSurveyListener(this)
                .build();
        // The SDK is initialized against the main activity on the UI thread. It is hidden straight
        // away, so it stays out of view until JavaScript calls show.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollFish.initWith(getMainActivity(), paramsBuilder);
                PollFish.hide();
            }
        });
    }

    @Override
    public void onPollfishOpened() {
        Log.w(TAG, "sTestMode: "+ sTestMode);
        Log.d(TAG,"onPollfishOpened");
        sendSurveyEvent("onSurveyStarted");
    }

    @Override
    public void onPollfishClosed() {
        Log.d(TAG,"onPollfishClosed");
        sendSurveyEvent("onSurveyDismissed");
        // The hide is posted to the UI thread, like the one in refresh.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PollFish.hide();
            }
        });
    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        Log.d(TAG,"onPollfishSurveyNotAvailable");
        // This and onUserNotEligible send the same event name with code 0, so JavaScript can tell
        // them apart only by the message.
        sendSurveyErrorEvent("onSurveyError", 0, "No survey available");
    }

    @Override
    public void onUserNotEligible() {
        Log.d(TAG,"onUserNotEligible");
        sendSurveyErrorEvent("onSurveyError", 0, "User not eligible");
    }

    @Override
    public void onUserRejectedSurvey() {
        Log.i(TAG, "onUserRejectedSurvey()");
        // A rejected survey is reported as a cancellation, not as an error.
        sendSurveyEvent("onSurveyCancelled");
    }

    @Override
    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
        Log.i(TAG, "onPollfishSurveyReceived("+surveyInfo+")");
        // The survey class, CPA, IR and LOI values are copied into a bridge map, because the
        // SurveyInfo object itself is not sent across.
        WritableNativeMap surveyInfoMap = new WritableNativeMap();
        surveyInfoMap.putString("surveyClass", surveyInfo.getSurveyClass());
        surveyInfoMap.putInt("surveyCPA", surveyInfo.getSurveyCPA());
        surveyInfoMap.putInt("surveyIR", surveyInfo.getSurveyIR());
        surveyInfoMap.putInt("surveyLOI", surveyInfo.getSurveyLOI());

        sendSurveyEvent("onSurveyReceived", surveyInfoMap);
    }

    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
        Log.i(TAG, "onPollfishSurveyCompleted("+surveyInfo+")");
        WritableNativeMap surveyInfoMap = new WritableNativeMap();
        surveyInfoMap.putString("surveyClass", surveyInfo.getSurveyClass());
        surveyInfoMap.putInt("surveyCPA", surveyInfo.getSurveyCPA());
        surveyInfoMap.putInt("surveyIR", surveyInfo.getSurveyIR());
        surveyInfoMap.putInt("surveyLOI", surveyInfo.getSurveyLOI());
        // A completion carries the same four fields as a received survey, plus the reward name and
        // value.
        surveyInfoMap.putString("rewardName", surveyInfo.getRewardName());
        surveyInfoMap.putInt("rewardValue", surveyInfo.getRewardValue());
        sendSurveyEvent("onSurveyCompleted", surveyInfoMap);
    }

    @Override
    protected String getProductShortName() {
        return "pollfish";
    }

    @Override
    public String getName() {
      // React Native exposes this module under this name in NativeModules.
      return REACT_CLASS;
    }
}
