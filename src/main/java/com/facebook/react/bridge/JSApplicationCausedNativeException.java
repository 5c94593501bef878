/*
 * Unchecked exception whose public constructors each log their entry, fetch the shared
 * StartTimeStats instance and hand off to a private twin. The twin starts a timing and asks
 * DexBridge whether the SDK is enabled, and the public constructor stops that timing once the
 * hand-off returns. When the SDK is disabled, the caller's message is replaced by a fixed notice.
 */
package com.facebook.react.bridge;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import javax.annotation.Nullable;

public class JSApplicationCausedNativeException extends RuntimeException {

  /**
   * The StartTimeStats argument only selects this overload and its value is not read. The
   * start-measure call sits inside the super argument, so the enabled check runs before the
   * exception is built.
   */
  private JSApplicationCausedNativeException(String message, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;)V");
    super(DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;)V")
        ? message
        : "SafeDK: SDK com.facebook.react has been disabled");
  }

  private JSApplicationCausedNativeException(String message, Throwable cause, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    boolean enabled = DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    // A disabled SDK keeps only the notice message and drops the cause.
    super(enabled ? message : "SafeDK: SDK com.facebook.react has been disabled", enabled ? cause : null);
  }

  public JSApplicationCausedNativeException(String message) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, instance);
    instance.stopMeasure("Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;)V");
  }

  /**
   * A null message or cause is accepted and forwarded unchanged to the private constructor, which
   * decides what Throwable finally receives.
   */
  public JSApplicationCausedNativeException(@Nullable String message, @Nullable Throwable cause) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, cause, instance);
    instance.stopMeasure("Lcom/facebook/react/bridge/JSApplicationCausedNativeException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
  }
}
