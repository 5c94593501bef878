/*
 * Defines a checked exception whose construction and getMessage calls are wrapped in debug logging
 * and timing measurements, and whose message carries a fixed prefix. The package-private
 * constructor chains through two private constructors. The first argument helper logs. The second
 * starts a measurement only if the SDK is enabled. The innermost constructor hands Exception
 * either the caller's message and cause or a fixed disabled notice. The outer constructor then
 * stops the measurement, and getMessage times its call to the prefixing helper the same way.
 */
package io.privonor.protection;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Exception raised by the protection component. Its message is prefixed with
 * {@code "PrivonorProtection: "}.
 */
public final class PrivonorProtectionException extends Exception {

    /**
     * The StartTimeStats parameter goes unused and only tells this overload apart from the
     * package-private one, which takes the same first two arguments; the startMeasureIfSdkEnabled
     * call runs here, before the superclass constructor.
     */
    private PrivonorProtectionException(String msg, Throwable throwable, StartTimeStats startTimeStats) {
        this(msg, throwable, startMeasureIfSdkEnabled());
    }

    // When the SDK is disabled, the given message and cause are replaced by a fixed notice.
    private PrivonorProtectionException(String msg, Throwable throwable, boolean sdkEnabled) {
        super(sdkEnabled ? msg : "SafeDK: SDK io.privonor.protection has been disabled",
                sdkEnabled ? throwable : null);
    }

    PrivonorProtectionException(String msg, Throwable throwable) {
        this(msg, throwable, logAndGetStartTimeStats());
        // This runs only after the whole constructor chain has finished, so the measurement
        // started in startMeasureIfSdkEnabled spans building the Exception.
        StartTimeStats.getInstance().stopMeasure("Lio/privonor/protection/PrivonorProtectionException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    private static StartTimeStats logAndGetStartTimeStats() {
        Logger.d("PrivoNor|SafeDK: Execution> Lio/privonor/protection/PrivonorProtectionException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
        return StartTimeStats.getInstance();
    }

    private static boolean startMeasureIfSdkEnabled() {
        Logger.d("PrivoNor|SafeDK: Execution> Lio/privonor/protection/PrivonorProtectionException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
        return DexBridge.startMeasureIfSDKEnabled("io.privonor.protection|Lio/privonor/protection/PrivonorProtectionException;-><init>(Ljava/lang/String;Ljava/lang/Throwable;)V");
    }

    /**
     * Returns the message prefixed with {@code "PrivonorProtection: "}.
     */
    public String safedk_AdjoeProtectionException_getMessage_2d7a33a251915c8db9a1f663579e88e5() {
        // A null message gives "PrivonorProtection: null", because Java string concatenation renders
        // null as that text.
        return "PrivonorProtection: " + super.getMessage();
    }

    @Override
    public final String getMessage() {
        Logger.d("PrivoNor|SafeDK: Execution> Lio/privonor/protection/PrivonorProtectionException;->getMessage()Ljava/lang/String;");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("io.privonor.protection",
                "Lio/privonor/protection/PrivonorProtectionException;->getMessage()Ljava/lang/String;");
        // Because getMessage is overridden, every caller gets the prefixed text, including
        // Throwable.toString through getLocalizedMessage, with the helper call timed between the
        // start and stop calls.
        String message = safedk_AdjoeProtectionException_getMessage_2d7a33a251915c8db9a1f663579e88e5();
        startTimeStats.stopMeasure("Lio/privonor/protection/PrivonorProtectionException;->getMessage()Ljava/lang/String;");
        return message;
    }
}
