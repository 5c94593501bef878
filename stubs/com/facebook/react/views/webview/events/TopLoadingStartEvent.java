// Stand-in for React Native's web view event TopLoadingStartEvent: carries the page's state.
package com.facebook.react.views.webview.events;

import com.facebook.react.bridge.WritableMap;

public class TopLoadingStartEvent extends TopLoadingEvent {

  public static final String EVENT_NAME = "topLoadingStart";

  public TopLoadingStartEvent(int viewId, WritableMap eventData) {
    super(viewId, eventData);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }
}
