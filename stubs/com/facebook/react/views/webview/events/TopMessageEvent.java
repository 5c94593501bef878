// Stand-in for React Native's web view event TopMessageEvent: carries a message posted by the page.
package com.facebook.react.views.webview.events;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

public class TopMessageEvent extends Event {

  public static final String EVENT_NAME = "topMessage";

  private final String mData;

  public TopMessageEvent(int viewId, String data) {
    super(viewId);
    mData = data;
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    WritableMap data = new WritableNativeMap();
    data.putString("data", mData);
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
