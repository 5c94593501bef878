// Stand-in for React Native's ViewManager: makes the views of one class for JS; its @ReactProp
// setters take the props (see UIManagerModule).
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

import javax.annotation.Nullable;

public abstract class ViewManager<T extends View, C> {

  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** Called after a batch of props has been set on the view. */
  public void onAfterUpdateTransaction(T view) {
  }

  /** Called when the view is let go of. */
  public void onDropViewInstance(T view) {
  }

  public void receiveCommand(T root, int commandId, @Nullable ReadableArray args) {
  }

  public @Nullable Map<String, Integer> getCommandsMap() {
    return null;
  }

  public @Nullable Map getExportedCustomDirectEventTypeConstants() {
    return null;
  }
}
