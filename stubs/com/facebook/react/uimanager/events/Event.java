// Stand-in for React Native's Event: an event of the view with the given tag.
package com.facebook.react.uimanager.events;

public abstract class Event {

  private final int mViewTag;

  protected Event(int viewTag) {
    mViewTag = viewTag;
  }

  public final int getViewTag() {
    return mViewTag;
  }

  public abstract String getEventName();

  /** Hands the event to JS. */
  public abstract void dispatch(RCTEventEmitter rctEventEmitter);
}
