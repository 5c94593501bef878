/*
 * Subclass of JSApplicationCausedNativeException that builds its instances the same two-step way.
 * Each public constructor times a private one, and the private one swaps in a fixed notice when
 * the SDK is disabled. Because the private constructors call the parent's public constructors, a
 * single construction produces two nested timings and two enabled checks.
 */
package com.facebook.react.bridge;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Thrown when JS passes in an illegal/unsupported argument to a bridge method.
 */
public class JSApplicationIllegalArgumentException extends JSApplicationCausedNativeException {
  /**
   * Example with the SDK disabled: the message "bad arg" becomes the notice here. The parent's own
   * check then sees the notice and keeps it, so the final message is the notice either way.
   */
  private JSApplicationIllegalArgumentException(String message, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;)V");
    super(DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;)V")
        ? message
        : "SafeDK: SDK com.facebook.react has been disabled");
  }

  private JSApplicationIllegalArgumentException(String message, Throwable cause, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    boolean enabled = DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    // A disabled SDK keeps only the notice message and drops the cause.
    super(enabled ? message : "SafeDK: SDK com.facebook.react has been disabled", enabled ? cause : null);
  }

  /**
   * Stops the timing begun by the private constructor, after both it and the parent's nested
   * timing have finished.
   */
  public JSApplicationIllegalArgumentException(String message) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, instance);
    instance.stopMeasure("Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;)V");
  }

  public JSApplicationIllegalArgumentException(String message, Throwable cause) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, cause, instance);
    instance.stopMeasure("Lcom/facebook/react/bridge/JSApplicationIllegalArgumentException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
  }
}
