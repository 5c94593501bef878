// Stand-in for React Native's EventDispatcher: hands the events of views to JS at once.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.ReactContext;

public class EventDispatcher {

  private final ReactContext mReactContext;

  public EventDispatcher(ReactContext reactContext) {
    mReactContext = reactContext;
  }

  public void dispatchEvent(Event event) {
    event.dispatch(mReactContext.getJSModule(RCTEventEmitter.class));
  }
}
