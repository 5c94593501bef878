/*
 * Base class for React Native survey modules, where each subclass supplies a product short name.
 * That name is exposed to JavaScript as the SURVEY_PRODUCT constant and stamped on every event the
 * module emits. Targeting info is held as plain state: set by setTargeting and read back by
 * getTargetingInfo, which returns null until it is set. The two sendSurveyEvent overloads and
 * sendSurveyErrorEvent build a parameter map, pass it to the inherited sendEvent and log the event
 * name.
 */
package com.solravel.surveys;

import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public abstract class SurveyModule extends AffinityBaseModule {

  public static final String EVENT_SURVEY_READY = "onSurveyReady";
  public static final String EVENT_SURVEY_NOTREADY = "onSurveyNotReady";
  public static final String EVENT_SURVEY_ATTEMPTED = "onSurveyAttempted";
  public static final String EVENT_SURVEY_COMPLETED = "onSurveyCompleted";
  public static final String EVENT_SURVEY_REWARDED = "onSurveyRewarded";
  public static final String EVENT_SURVEY_DISMISSED = "onSurveyDismissed";
  public static final String EVENT_SURVEY_CANCELLED = "onSurveyCancelled";
  public static final String EVENT_SURVEY_ERROR = "onSurveyError";
  public static final String EVENT_SURVEY_RECEIVED = "onSurveyReceived";

  public static final String EVENT_SURVEY_STARTED = "onSurveyStarted";
  public static final String EVENT_SURVEY_SKIPPED = "onSurveySkipped";
  private static final String TAG = "SurveyModule";
  private ReadableMap mTargetingInfo;
  /**
   * Starts false and nothing in this class changes it, so subclasses set it.
   */
  protected boolean mDidInitialize = false;

  public SurveyModule(ReactApplicationContext context) {
    super(context);
  }

  /**
   * Builds a new map on each call, holding only SURVEY_PRODUCT, taken from the subclass.
   */
  @Override
  public Map<String, Object> getConstants() {
    Map<String, Object> constants = new HashMap<>();
    constants.put("SURVEY_PRODUCT", getProductShortName());
    return constants;
  }

  protected abstract String getProductShortName();

  public String getMediatorShortName() {
    return "engage";
  }

  public ReadableMap getTargetingInfo() {
    return mTargetingInfo;
  }

  /**
   * Keeps the given map reference as is, and null is accepted.
   */
  public void setTargeting(ReadableMap targetingInfo) {
    this.mTargetingInfo = targetingInfo;
  }

  protected void sendSurveyEvent(String event) {
    sendSurveyEvent(event, null);
  }

  /**
   * The event name is used both as the emitted event name and as the surveyEvent field, and the
   * optional data goes to sendEvent beside params.
   */
  protected void sendSurveyEvent(String event, @Nullable WritableMap data) {
    WritableNativeMap params = new WritableNativeMap();
    params.putString("surveyEvent", event);
    params.putString("surveyProduct", getProductShortName());

    sendEvent(event, params, data);
    Log.d(TAG, event);
  }

  /**
   * Adds errorCode and error to the usual fields and never passes extra data.
   */
  protected void sendSurveyErrorEvent(String event, int errorCode, String error) {
    WritableNativeMap params = new WritableNativeMap();
    params.putString("surveyEvent", event);
    params.putString("surveyProduct", getProductShortName());
    params.putInt("errorCode", errorCode);
    params.putString("error", error);

    sendEvent(event, params, null);
    Log.d(TAG, event);
  }
}
