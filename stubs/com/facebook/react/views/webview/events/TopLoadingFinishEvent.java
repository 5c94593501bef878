// Stand-in for React Native's web view event TopLoadingFinishEvent: carries the page's state.
package com.facebook.react.views.webview.events;

import com.facebook.react.bridge.WritableMap;

public class TopLoadingFinishEvent extends TopLoadingEvent {

  public static final String EVENT_NAME = "topLoadingFinish";

  public TopLoadingFinishEvent(int viewId, WritableMap eventData) {
    super(viewId, eventData);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }
}
