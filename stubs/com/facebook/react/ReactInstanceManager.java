// Stand-in for React Native's ReactInstanceManager: makes the React context with the packages'
// modules (posted to the main looper, as React Native makes it in the background), passes the
// host's lifecycle on to it, and plays the JS bundle (see JSBundlePlayer) once the app runs in a
// root view of a resumed activity: one line at a time, the next one when the main looper is idle.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ReactInstanceManager {

  private static final String ASSETS_PREFIX = "assets://";
  private static final String DEFAULT_BUNDLE_ASSET = "index.android.bundle";

  private final Application mApplication;
  private final List<ReactPackage> mPackages;
  private final @Nullable String mJSBundleFile;
  private final Handler mUiHandler = new Handler(Looper.getMainLooper());
  private @Nullable ReactRootView mAttachedRootView;
  private @Nullable ReactContext mCurrentReactContext;
  private @Nullable Activity mCurrentActivity;
  private boolean mResumed;
  private boolean mHasStartedCreatingInitialContext;
  private @Nullable JSBundlePlayer mBundlePlayer;
  private boolean mPlaying;

  ReactInstanceManager(Application application, List<ReactPackage> packages, @Nullable String jsBundleFile) {
    mApplication = application;
    mPackages = packages;
    mJSBundleFile = jsBundleFile;
  }

  public @Nullable ReactContext getCurrentReactContext() {
    return mCurrentReactContext;
  }

  /** Throws the current React context away and makes a new one with new modules. */
  public void recreateReactContextInBackground() {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostDestroy();
      mCurrentReactContext.getNativeModule(UIManagerModule.class).onCatalystInstanceDestroy();
      mCurrentReactContext = null;
    }
    mUiHandler.post(this::setupReactContext);
  }

  public void onHostResume(Activity activity) {
    mCurrentActivity = activity;
    mResumed = true;
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostResume(activity);
    }
    playWhenReady();
  }

  public void onHostPause() {
    mCurrentActivity = null;
    mResumed = false;
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostPause();
    }
  }

  public void onHostDestroy() {
    mCurrentActivity = null;
    mResumed = false;
    if (mCurrentReactContext != null) {
      mCurrentReactContext.onHostDestroy();
    }
  }

  /** A link that opens the app reaches JS as the event "url". */
  public void onNewIntent(Intent intent) {
    if (mCurrentReactContext != null
        && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
      WritableMap map = Arguments.createMap();
      map.putString("url", intent.getData().toString());
      mCurrentReactContext.getJSModule(RCTDeviceEventEmitter.class).emit("url", map);
    }
  }

  /** The back press reaches JS as "hardwareBackPress"; no JS handler keeps it. */
  public void onBackPressed() {
    if (mCurrentReactContext != null) {
      mCurrentReactContext.getJSModule(RCTDeviceEventEmitter.class).emit("hardwareBackPress", null);
    }
  }

  void attachRootView(ReactRootView rootView) {
    mAttachedRootView = rootView;
    if (!mHasStartedCreatingInitialContext) {
      mHasStartedCreatingInitialContext = true;
      recreateReactContextInBackground();
    }
    playWhenReady();
  }

  void detachRootView(ReactRootView rootView) {
    if (mAttachedRootView == rootView) {
      mAttachedRootView = null;
    }
  }

  private void setupReactContext() {
    ReactApplicationContext reactContext = new ReactApplicationContext(mApplication);
    List<NativeModule> nativeModules = new ArrayList<>();
    List<ViewManager> viewManagers = new ArrayList<>();
    for (ReactPackage reactPackage : mPackages) {
      nativeModules.addAll(reactPackage.createNativeModules(reactContext));
      viewManagers.addAll(reactPackage.createViewManagers(reactContext));
    }
    nativeModules.add(new UIManagerModule(reactContext, viewManagers, mAttachedRootView));
    reactContext.initializeWithModules(nativeModules);
    mCurrentReactContext = reactContext;
    if (mResumed) {
      reactContext.onHostResume(mCurrentActivity);
    }
    playWhenReady();
  }

  private void playWhenReady() {
    if (mPlaying || mCurrentReactContext == null || mAttachedRootView == null) {
      return;
    }
    if (mBundlePlayer == null) {
      if (!mResumed) {
        return;
      }
      mBundlePlayer = new JSBundlePlayer(loadBundle());
    }
    mPlaying = true;
    mUiHandler.post(this::playNextLine);
  }

  private void playNextLine() {
    if (mCurrentReactContext == null || !mBundlePlayer.playNext(mCurrentReactContext)) {
      mPlaying = false;
      return;
    }
    // The next line waits until the main looper has run what this one posted.
    Looper.myQueue().addIdleHandler(() -> {
      mPlaying = false;
      playWhenReady();
      return false;
    });
  }

  private String loadBundle() {
    try (InputStream in = openBundle()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException("Could not load the JS bundle " + mJSBundleFile, e);
    }
  }

  private InputStream openBundle() throws IOException {
    if (mJSBundleFile == null) {
      return mApplication.getAssets().open(DEFAULT_BUNDLE_ASSET);
    }
    if (mJSBundleFile.startsWith(ASSETS_PREFIX)) {
      return mApplication.getAssets().open(mJSBundleFile.substring(ASSETS_PREFIX.length()));
    }
    return new FileInputStream(mJSBundleFile);
  }
}
