/*
 * A React root view that offers each touch event to an optional gesture helper before normal React
 * dispatch. Each public entry point first asks DexBridge whether "com.facebook.react" is enabled.
 * When it is, the entry point runs its Internal method between StartTimeStats start and stop
 * calls; when it is not, it calls the superclass directly or does nothing. The two fields are the
 * shared state: startReactApplication stores the manager, initialize builds the helper from that
 * manager's current context, and tearDown releases the helper. Because of this,
 * startReactApplication has to come before initialize.
 */
package com.swmansion.gesturehandler.react;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import javax.annotation.Nullable;

/**
 * The static callSuper wrappers are paired with private super forwarders so that timed code can
 * reach the ReactRootView behaviour without going back through this class's overrides.
 */
public class RNGestureHandlerEnabledRootView extends ReactRootView {

  /**
   * Null until initializeInternal runs and again after tearDownInternal. While it is non-null,
   * touch events and disallow-intercept requests reach it first.
   */
  private @Nullable RNGestureHandlerRootHelper mGestureRootHelper;
  /**
   * Written only after the superclass start returns normally, and read by initializeInternal to
   * get the React context.
   */
  private @Nullable ReactInstanceManager mReactInstanceManager;

  public RNGestureHandlerEnabledRootView(Context context) {
    // Java allows no statements before super(...), so beginConstruction runs as the argument
    // expression. The stopMeasure call after it closes the measurement that beginConstruction
    // opened.
    super(beginConstruction(context));
    StartTimeStats.getInstance().stopMeasure("Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;-><init>(Landroid/content/Context;)V");
  }

  // Runs before the superclass constructor: logs the construction and starts its measurement.
  private static Context beginConstruction(Context context) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;-><init>(Landroid/content/Context;)V");
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;-><init>(Landroid/content/Context;)V");
    DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;-><init>(Landroid/content/Context;)V");
    // The context is passed through unchanged, so the superclass gets exactly what the caller
    // supplied.
    return context;
  }

  /**
   * When the check fails this returns an object built by DexBridge.generateEmptyObject, not the
   * manager's live context. Otherwise it returns the real context, timed.
   */
  public static ReactContext getCurrentReactContext(ReactInstanceManager reactInstanceManager) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactInstanceManager;->getCurrentReactContext()Lcom/facebook/react/bridge/ReactContext;");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return (ReactContext) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/ReactContext;");
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/facebook/react/ReactInstanceManager;->getCurrentReactContext()Lcom/facebook/react/bridge/ReactContext;");
    ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
    instance.stopMeasure("Lcom/facebook/react/ReactInstanceManager;->getCurrentReactContext()Lcom/facebook/react/bridge/ReactContext;");
    return currentReactContext;
  }

  /**
   * The cast means view must be an instance of this class, or a ClassCastException follows. When
   * the check fails the event is reported as unhandled and the superclass never dispatches it.
   */
  public static boolean callSuperDispatchTouchEvent(ReactRootView view, MotionEvent ev) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactRootView;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return false;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/facebook/react/ReactRootView;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
    // A static method cannot call super on another object, so the cast reaches the private
    // forwarder. Calling view.dispatchTouchEvent here would re-enter the override instead.
    boolean result = ((RNGestureHandlerEnabledRootView) view).superDispatchTouchEvent(ev);
    instance.stopMeasure("Lcom/facebook/react/ReactRootView;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
    return result;
  }

  /**
   * Follows the same pattern as callSuperDispatchTouchEvent. When the check fails, the flag is not
   * passed to the superclass at all.
   */
  public static void callSuperRequestDisallowInterceptTouchEvent(ReactRootView view, boolean disallowIntercept) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactRootView;->requestDisallowInterceptTouchEvent(Z)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/facebook/react/ReactRootView;->requestDisallowInterceptTouchEvent(Z)V");
    ((RNGestureHandlerEnabledRootView) view).superRequestDisallowInterceptTouchEvent(disallowIntercept);
    instance.stopMeasure("Lcom/facebook/react/ReactRootView;->requestDisallowInterceptTouchEvent(Z)V");
  }

  public static void callSuperStartReactApplication(
      ReactRootView view,
      ReactInstanceManager reactInstanceManager,
      String moduleName,
      Bundle launchOptions) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactRootView;->startReactApplication(Lcom/facebook/react/ReactInstanceManager;Ljava/lang/String;Landroid/os/Bundle;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/facebook/react/ReactRootView;->startReactApplication(Lcom/facebook/react/ReactInstanceManager;Ljava/lang/String;Landroid/os/Bundle;)V");
    ((RNGestureHandlerEnabledRootView) view).superStartReactApplication(reactInstanceManager, moduleName, launchOptions);
    instance.stopMeasure("Lcom/facebook/react/ReactRootView;->startReactApplication(Lcom/facebook/react/ReactInstanceManager;Ljava/lang/String;Landroid/os/Bundle;)V");
  }

  /**
   * The helper gets first pick. For example, if it returns true for an ACTION_DOWN, the result is
   * true and the superclass never sees that event. If there is no helper, or it returns false, the
   * result comes from the superclass.
   */
  public boolean dispatchTouchEventInternal(MotionEvent ev) {
    if (mGestureRootHelper != null && mGestureRootHelper.dispatchTouchEvent(ev)) {
      return true;
    }
    // The static wrapper repeats the enabled check, so a failed check at this point yields false.
    return callSuperDispatchTouchEvent(this, ev);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
    boolean result = false;

    // When the SDK is disabled the event is still passed on, but reported as not handled.
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      super.dispatchTouchEvent(ev);
    } else {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.facebook.react", "Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
      // Only this branch returns the real handled flag; the branch above always leaves result
      // false.
      result = dispatchTouchEventInternal(ev);
      instance.stopMeasure("Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->dispatchTouchEvent(Landroid/view/MotionEvent;)Z");
    }

    return result;
  }

  /**
   * The helper is told about the request first, and then the superclass propagates it as usual.
   * Both calls happen whether or not a helper exists.
   */
  public void requestDisallowInterceptTouchEventInternal(boolean disallowIntercept) {
    if (mGestureRootHelper != null) {
      mGestureRootHelper.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
    callSuperRequestDisallowInterceptTouchEvent(this, disallowIntercept);
  }

  @Override
  public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->requestDisallowInterceptTouchEvent(Z)V");

    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      super.requestDisallowInterceptTouchEvent(disallowIntercept);
    } else {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.facebook.react", "Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->requestDisallowInterceptTouchEvent(Z)V");
      requestDisallowInterceptTouchEventInternal(disallowIntercept);
      instance.stopMeasure("Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->requestDisallowInterceptTouchEvent(Z)V");
    }

  }

  public void initializeInternal() {
    // A second initialize without a tearDown in between fails here, and the existing helper is
    // kept.
    if (mGestureRootHelper != null) {
      throw new IllegalStateException("GestureHandler already initialized for root view " + this);
    }
    // This uses the manager stored by startReactApplicationInternal, so initialize must follow a
    // timed startReactApplication.
    mGestureRootHelper = new RNGestureHandlerRootHelper(getCurrentReactContext(mReactInstanceManager), this);
  }

  public void initialize() {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->initialize()V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->initialize()V");
    initializeInternal();
    instance.stopMeasure("Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->initialize()V");
  }

  /**
   * Repeated calls are harmless, because the null check turns every call after the first into a
   * no-op. Once cleared, initializeInternal may run again.
   */
  public void tearDownInternal() {
    if (mGestureRootHelper != null) {
      mGestureRootHelper.tearDown();
      mGestureRootHelper = null;
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      // Any onMeasure override must call setMeasuredDimension. When the check fails, the view
      // reports 0 by 0 whatever the specs ask for.
      setMeasuredDimension(0, 0);
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void tearDown() {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->tearDown()V");
    // When the check fails, tearDown returns here, so any existing helper stays in place.
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->tearDown()V");
    tearDownInternal();
    instance.stopMeasure("Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->tearDown()V");
  }

  public void startReactApplicationInternal(
      ReactInstanceManager reactInstanceManager,
      String moduleName,
      @Nullable Bundle launchOptions) {
    callSuperStartReactApplication(this, reactInstanceManager, moduleName, launchOptions);
    // Stored after the superclass call, so a start that throws leaves the previous manager in
    // place.
    mReactInstanceManager = reactInstanceManager;
  }

  @Override
  public void startReactApplication(
      ReactInstanceManager reactInstanceManager,
      String moduleName,
      @Nullable Bundle launchOptions) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->startReactApplication(Lcom/facebook/react/ReactInstanceManager;Ljava/lang/String;Landroid/os/Bundle;)V");

    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      // This path bypasses startReactApplicationInternal, so mReactInstanceManager is not updated.
      super.startReactApplication(reactInstanceManager, moduleName, launchOptions);
    } else {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("com.facebook.react", "Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->startReactApplication(Lcom/facebook/react/ReactInstanceManager;Ljava/lang/String;Landroid/os/Bundle;)V");
      startReactApplicationInternal(reactInstanceManager, moduleName, launchOptions);
      instance.stopMeasure("Lcom/swmansion/gesturehandler/react/RNGestureHandlerEnabledRootView;->startReactApplication(Lcom/facebook/react/ReactInstanceManager;Ljava/lang/String;Landroid/os/Bundle;)V");
    }

  }

  /**
   * Each forwarder calls the ReactRootView implementation directly. This lets the static wrappers
   * skip this class's overrides and avoids endless recursion between the override and its Internal
   * method.
   */
  private boolean superDispatchTouchEvent(MotionEvent ev) {
    return super.dispatchTouchEvent(ev);
  }

  private void superRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    super.requestDisallowInterceptTouchEvent(disallowIntercept);
  }

  /**
   * Like the other forwarders, this is private and reached only through the matching static
   * wrapper.
   */
  private void superStartReactApplication(
      ReactInstanceManager reactInstanceManager,
      String moduleName,
      Bundle launchOptions) {
    super.startReactApplication(reactInstanceManager, moduleName, launchOptions);
  }
}
