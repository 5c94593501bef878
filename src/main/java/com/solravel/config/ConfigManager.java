/*
 * React Native module that reads the bundled config.json asset, adds device-specific values to its
 * "build" object and hands the result back to JavaScript as an indented JSON string through one of
 * two callbacks. It also lets JavaScript signal that its environment is ready, which makes the
 * main activity run the tasks it has queued.
 */
package com.solravel.config;

import android.content.Context;
import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.solravel.MainActivity;
import com.solravel.util.FileUtils;
import com.solravel.util.Utils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager extends AffinityBaseModule {
  private static final String TAG = "ConfigManager";
  public static final String CONFIG_FILE = "config.json";

  public ConfigManager(ReactApplicationContext reactContext) {
    super(reactContext);

    Log.d(TAG, "Device UUID: " + Utils.getDeviceUuid(reactContext));
  }

  @Override
  public String getName() {
    return "ConfigManagerAndroid";
  }

  @ReactMethod
  public void load(Callback successCallback, Callback errorCallback) {
    Context context = getContext();
    // A null result means the asset could not be loaded and goes straight to the error callback
    // with the file name.
    String json = FileUtils.loadJSONAsset(CONFIG_FILE, context);

    if (json != null) {
      try {
        JSONObject jsonObj = new JSONObject(json);
        // A missing "build" key makes get throw JSONException, which reaches the error callback
        // with its message.
        JSONObject build = (JSONObject) jsonObj.get("build");

        // These puts overwrite any keys of the same name already present in the asset's build
        // object.
        build.put("device_id", Utils.getDeviceUuid(context));
        build.put("install_token", Utils.getInstallToken(context));
        build.put("appsflyer_api_key", "YOUR_APPSFLYER_API_KEY");

        jsonObj.put("build", build);

        // The indent factor of 2 pretty-prints the JSON with two spaces per nesting level.
        json = jsonObj.toString(2);

        successCallback.invoke(json);
      } catch (JSONException e) {
        errorCallback.invoke(e.getMessage());
      }
    } else {
      errorCallback.invoke("Failed to load " + CONFIG_FILE);
    }
  }

  @ReactMethod
  public void environmentIsReady() {
    Log.d("Profiling", "environmentIsReady");

    // When no main activity is available, nothing is triggered and the call returns silently.
    MainActivity mainActivity = getMainActivity();
    if (mainActivity != null) {
      mainActivity.triggerQueuedTasks();
    }
  }
}
