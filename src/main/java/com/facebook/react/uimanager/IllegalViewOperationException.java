/*
 * Exception that carries an optional offending View along with the usual message and cause,
 * instrumented like its parent. Each public constructor wraps a private one in a StartTimeStats
 * timing, and a disabled SDK swaps the message for a fixed notice. The view is stored only through
 * the three-argument path and only while the SDK is enabled. getView is gated the same way and
 * returns a placeholder View when the SDK is disabled.
 */
package com.facebook.react.uimanager;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.JSApplicationCausedNativeException;
import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Thrown when native module tries to perform an operation on a view that is in an illegal state.
 */
public class IllegalViewOperationException extends JSApplicationCausedNativeException {

  /**
   * Stays null after the single-argument constructor. It also stays null after the three-argument
   * one when the SDK is disabled or the view passed in is null.
   */
  private @Nullable View mView;

  /**
   * Calls the parent's public constructor, so a single construction logs and times twice, once at
   * each level.
   */
  private IllegalViewOperationException(String message, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;)V");
    super(DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;)V")
        ? message
        : "SafeDK: SDK com.facebook.react has been disabled");
  }

  private IllegalViewOperationException(String message, View view, Throwable cause, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;Landroid/view/View;Ljava/lang/Throwable;)V");
    boolean enabled = DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;Landroid/view/View;Ljava/lang/Throwable;)V");
    // A disabled SDK keeps only the notice message; the cause and the view are dropped.
    super(enabled ? message : "SafeDK: SDK com.facebook.react has been disabled", enabled ? cause : null);
    if (enabled) {
      mView = view;
    }
  }

  public IllegalViewOperationException(String message) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, instance);
    instance.stopMeasure("Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;)V");
  }

  /**
   * Delegates with the same view and cause, then stops the timing that the private constructor
   * began.
   */
  public IllegalViewOperationException(String message, @Nullable View view, Throwable cause) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;Landroid/view/View;Ljava/lang/Throwable;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, view, cause, instance);
    instance.stopMeasure("Lcom/facebook/react/uimanager/IllegalViewOperationException;-><init>(Ljava/lang/String;Landroid/view/View;Ljava/lang/Throwable;)V");
  }

  @Nullable
  public View getView() {
	  Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/uimanager/IllegalViewOperationException;->getView()Landroid/view/View;");
	  // When disabled, returns a new empty View built from the application context, not null and
	  // not the stored view. Callers then get a non-null object that is not the view involved in
	  // the failure.
	  if (!DexBridge.isSDKEnabled("com.facebook.react")) {
		  return new View(SafeDK.getInstance().getApplicationContext());
	  }
	  StartTimeStats instance = StartTimeStats.getInstance();
	  instance.startMeasure("com.facebook.react","Lcom/facebook/react/uimanager/IllegalViewOperationException;->getView()Landroid/view/View;");
      View view = safedk_IllegalViewOperationException_getView_ba8f3c540304aaf139d79891d72dc65b();
      instance.stopMeasure("Lcom/facebook/react/uimanager/IllegalViewOperationException;->getView()Landroid/view/View;");
      return view;
  }

    /**
     * Plain field read with no enabled check or timing; getView adds both around it.
     */
    public @Nullable View safedk_IllegalViewOperationException_getView_ba8f3c540304aaf139d79891d72dc65b() {
        return mView;
    }
}
