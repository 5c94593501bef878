// Stand-in for React Native's ReactRootView: the view that the React app runs in; the views made
// from JS are added to it.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import javax.annotation.Nullable;

public class ReactRootView extends FrameLayout {

  private @Nullable ReactInstanceManager mReactInstanceManager;

  public ReactRootView(Context context) {
    super(context);
  }

  public void startReactApplication(
      ReactInstanceManager reactInstanceManager, String moduleName, @Nullable Bundle initialProperties) {
    mReactInstanceManager = reactInstanceManager;
    reactInstanceManager.attachRootView(this);
  }

  public void unmountReactApplication() {
    if (mReactInstanceManager != null) {
      mReactInstanceManager.detachRootView(this);
      mReactInstanceManager = null;
    }
  }
}
