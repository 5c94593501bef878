// Stand-in for React Native's ReactContext: holds the native modules of one React instance, the
// current activity and the lifecycle listeners. Its JS modules print what they are sent to
// System.out, one line a call.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

public class ReactContext extends ContextWrapper {

  private final List<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
  private List<NativeModule> mNativeModules = new ArrayList<>();
  private @Nullable Activity mCurrentActivity;

  public ReactContext(Context base) {
    super(base);
  }

  public void initializeWithModules(List<NativeModule> nativeModules) {
    mNativeModules = nativeModules;
  }

  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    Object module;
    if (jsInterface == RCTDeviceEventEmitter.class) {
      module = (RCTDeviceEventEmitter) (eventName, data) ->
          System.out.println("event " + eventName + " " + JsonConvert.toJson(data));
    } else if (jsInterface == RCTEventEmitter.class) {
      module = (RCTEventEmitter) (targetTag, eventName, event) ->
          System.out.println("event " + targetTag + " " + eventName + " " + JsonConvert.toJson(event));
    } else {
      // Unlike React Native, which gives a JS module for any JavaScriptModule interface, this stub
      // knows only the two emitters and throws for every other one.
      throw new IllegalArgumentException("No JS module " + jsInterface.getName());
    }
    return jsInterface.cast(module);
  }

  public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
    for (NativeModule module : mNativeModules) {
      if (nativeModuleInterface.isInstance(module)) {
        return nativeModuleInterface.cast(module);
      }
    }
    return null;
  }

  public @Nullable NativeModule getNativeModule(String moduleName) {
    for (NativeModule module : mNativeModules) {
      if (module.getName().equals(moduleName)) {
        return module;
      }
    }
    return null;
  }

  public void addLifecycleEventListener(LifecycleEventListener listener) {
    // React Native also calls onHostResume on a listener added while the host is already resumed;
    // this stub only stores it, so it waits for the next resume.
    mLifecycleEventListeners.add(listener);
  }

  public void removeLifecycleEventListener(LifecycleEventListener listener) {
    mLifecycleEventListeners.remove(listener);
  }

  public @Nullable Activity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void onHostResume(@Nullable Activity activity) {
    mCurrentActivity = activity;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostResume();
    }
  }

  public void onHostPause() {
    mCurrentActivity = null;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostPause();
    }
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
    for (LifecycleEventListener listener : mLifecycleEventListeners) {
      listener.onHostDestroy();
    }
  }
}
