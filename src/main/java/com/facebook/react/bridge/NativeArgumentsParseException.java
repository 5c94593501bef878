/*
 * Exception for argument-count mismatches on native methods, built like its parent
 * JSApplicationCausedNativeException. The public constructors log, fetch the StartTimeStats
 * singleton, and stop its measurement after a private constructor has started it and chosen the
 * message. The private constructors reach the parent's public ones, so the parent logs and
 * measures again inside each construction.
 */
package com.facebook.react.bridge;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import javax.annotation.Nullable;

/**
 * Thrown when JS passes more or less arguments to native module methods than expected.
 */
public class NativeArgumentsParseException extends JSApplicationCausedNativeException {
  private NativeArgumentsParseException(String message, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;)V");
    super(DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;)V")
        ? message
        : "SafeDK: SDK com.facebook.react has been disabled");
  }

  /**
   * The enabled result is read once here and reused for both arguments, so the message and the
   * cause always follow the same branch.
   */
  private NativeArgumentsParseException(String message, Throwable cause, StartTimeStats startTimeStats) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    boolean enabled = DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    // A disabled SDK keeps only the notice message and drops the cause.
    super(enabled ? message : "SafeDK: SDK com.facebook.react has been disabled", enabled ? cause : null);
  }

  public NativeArgumentsParseException(String message) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, instance);
    instance.stopMeasure("Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;)V");
  }

  /**
   * Both parameters may be null. When the SDK is disabled, Throwable receives the notice and a
   * null cause no matter what was passed.
   */
  public NativeArgumentsParseException(@Nullable String message, @Nullable Throwable cause) {
    Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    StartTimeStats instance = StartTimeStats.getInstance();
    this(message, cause, instance);
    instance.stopMeasure("Lcom/facebook/react/bridge/NativeArgumentsParseException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
  }
}
