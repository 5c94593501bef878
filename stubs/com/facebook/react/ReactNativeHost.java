// Stand-in for React Native's ReactNativeHost: holds the application's ReactInstanceManager, made
// once from the host's packages and bundle file.
package com.facebook.react;

import android.app.Application;

import java.util.List;

import javax.annotation.Nullable;

public abstract class ReactNativeHost {

  private final Application mApplication;
  private @Nullable ReactInstanceManager mReactInstanceManager;

  protected ReactNativeHost(Application application) {
    mApplication = application;
  }

  public ReactInstanceManager getReactInstanceManager() {
    if (mReactInstanceManager == null) {
      mReactInstanceManager = new ReactInstanceManager(mApplication, getPackages(), getJSBundleFile());
    }
    return mReactInstanceManager;
  }

  /** The path of the bundle to play; null plays the asset index.android.bundle. */
  protected @Nullable String getJSBundleFile() {
    return null;
  }

  public abstract boolean getUseDeveloperSupport();

  protected abstract List<ReactPackage> getPackages();
}
