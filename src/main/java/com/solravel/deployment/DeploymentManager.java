/*
 * React Native module that exposes deployment constants to JavaScript and a reload method that
 * delegates to Deployment.loadBundle with the current activity.
 */
package com.solravel.deployment;

import android.app.Activity;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class DeploymentManager extends AffinityBaseModule {
  private static String TAG = "DeploymentManager";

  public DeploymentManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "DeploymentManagerAndroid";
  }

  @Override
  public Map<String, Object> getConstants() {
    HashMap<String, Object> constants = new HashMap<>();
    // codePushEnabled is fixed at true, while usingPackager and usingOffline both come from
    // useDevelopmentServer, so each is false.
    constants.put("codePushEnabled", true);
    constants.put("defaultDeployment", Deployment.defaultDeployment());
    constants.put("usingPackager", Deployment.useDevelopmentServer());
    constants.put("usingOffline", Deployment.useDevelopmentServer());
    return constants;
  }

  @ReactMethod
  public void reload() {
    // The activity is only needed for the fallback restart, which is skipped when it is null.
    Activity activity = getActivity();
    Deployment.loadBundle(activity);
  }
}
