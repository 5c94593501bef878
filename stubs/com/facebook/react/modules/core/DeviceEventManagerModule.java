// Stand-in for React Native's DeviceEventManagerModule: only holds the JS interface of device
// events (ReactContext.getJSModule gives its implementation).
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;

import javax.annotation.Nullable;

public class DeviceEventManagerModule {

  public interface RCTDeviceEventEmitter extends JavaScriptModule {
    void emit(String eventName, @Nullable Object data);
  }
}
