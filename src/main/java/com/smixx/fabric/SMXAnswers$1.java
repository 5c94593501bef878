/*
 * Builds a lookup table from ReadableType ordinal to a small case number: Boolean 1, Number 2,
 * String 3, Null 4. Every enum constant read and ordinal() call goes through a static helper. Each
 * helper logs the access and returns a placeholder when DexBridge reports "com.facebook.react" as
 * disabled. Otherwise it times the real access between StartTimeStats.startMeasure and
 * stopMeasure. The table is filled once in the static initializer, so the enabled state at class
 * load decides its contents.
 */
package com.smixx.fabric;

import com.facebook.react.bridge.ReadableType;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

class SMXAnswers$1 {

	/**
	 * Sized from ReadableType.values() directly, not through a helper, so it has one slot per
	 * constant. Slots for constants not listed below stay 0.
	 */
	static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType = new int[ReadableType.values().length];

	// Maps each ReadableType constant to its switch case index
	static {
		// Each assignment sits in its own try, so a NoSuchFieldError for one missing constant
		// leaves its slot at 0 while the others still fill. When the SDK is disabled, every
		// ordinal lookup yields 0, so all four writes land in slot 0 and it ends as 4.
		try {
			$SwitchMap$com$facebook$react$bridge$ReadableType[safedk_ReadableType_ordinal_d2af514e293617180e4fcd2d2a48b961(safedk_getSField_ReadableType_Boolean_dadc65a80a3b131a048bbbf9bb26955c())] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$facebook$react$bridge$ReadableType[safedk_ReadableType_ordinal_d2af514e293617180e4fcd2d2a48b961(safedk_getSField_ReadableType_Number_e7bce4c9eada1384e300c62351bb3d82())] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$facebook$react$bridge$ReadableType[safedk_ReadableType_ordinal_d2af514e293617180e4fcd2d2a48b961(safedk_getSField_ReadableType_String_68d3f4a68344ada99abc0ef6731e8d95())] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$facebook$react$bridge$ReadableType[safedk_ReadableType_ordinal_d2af514e293617180e4fcd2d2a48b961(safedk_getSField_ReadableType_Null_05a07db5c3dbc40c9f55590deb927684())] = 4;
		} catch (NoSuchFieldError e) {}
	}

	/**
	 * Returns rt.ordinal(), timed, or 0 without touching rt when the SDK is disabled. Because the
	 * disabled check comes first, a placeholder argument is never dereferenced.
	 */
	public static int safedk_ReadableType_ordinal_d2af514e293617180e4fcd2d2a48b961(ReadableType rt) {

        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/ReadableType;->ordinal()I");        if (!DexBridge.isSDKEnabled("com.facebook.react")) return 0;

        // Measurement is keyed by package and method signature, and stopMeasure below is passed
        // the identical signature string.
        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/ReadableType;->ordinal()I");int tmpRet = rt.ordinal();

        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/react/bridge/ReadableType;->ordinal()I");return tmpRet;

    }

	/**
	 * Returns ReadableType.Boolean when enabled. When disabled, it returns the cast result of
	 * DexBridge.generateEmptyObject for the ReadableType descriptor instead. The other three
	 * getters follow the same pattern for their constant.
	 */
	public static ReadableType safedk_getSField_ReadableType_Boolean_dadc65a80a3b131a048bbbf9bb26955c() {

        Logger.d("ReactNative|SafeDK: SField> Lcom/facebook/react/bridge/ReadableType;->Boolean:Lcom/facebook/react/bridge/ReadableType;");        if (!DexBridge.isSDKEnabled("com.facebook.react")) return (com.facebook.react.bridge.ReadableType) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/ReadableType;");

        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/ReadableType;->Boolean:Lcom/facebook/react/bridge/ReadableType;");ReadableType tmpRet = ReadableType.Boolean;

        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/react/bridge/ReadableType;->Boolean:Lcom/facebook/react/bridge/ReadableType;");return tmpRet;

    }

	/**
	 * Supplies the constant mapped to case 4.
	 */
	public static ReadableType safedk_getSField_ReadableType_Null_05a07db5c3dbc40c9f55590deb927684() {

        Logger.d("ReactNative|SafeDK: SField> Lcom/facebook/react/bridge/ReadableType;->Null:Lcom/facebook/react/bridge/ReadableType;");        if (!DexBridge.isSDKEnabled("com.facebook.react")) return (com.facebook.react.bridge.ReadableType) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/ReadableType;");

        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/ReadableType;->Null:Lcom/facebook/react/bridge/ReadableType;");ReadableType tmpRet = ReadableType.Null;

        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/react/bridge/ReadableType;->Null:Lcom/facebook/react/bridge/ReadableType;");return tmpRet;

    }

	/**
	 * Supplies the constant mapped to case 2.
	 */
	public static ReadableType safedk_getSField_ReadableType_Number_e7bce4c9eada1384e300c62351bb3d82() {

        Logger.d("ReactNative|SafeDK: SField> Lcom/facebook/react/bridge/ReadableType;->Number:Lcom/facebook/react/bridge/ReadableType;");        if (!DexBridge.isSDKEnabled("com.facebook.react")) return (com.facebook.react.bridge.ReadableType) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/ReadableType;");

        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/ReadableType;->Number:Lcom/facebook/react/bridge/ReadableType;");ReadableType tmpRet = ReadableType.Number;

        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/react/bridge/ReadableType;->Number:Lcom/facebook/react/bridge/ReadableType;");return tmpRet;

    }

	/**
	 * Supplies the constant mapped to case 3. Like the others, it logs before checking whether the
	 * SDK is enabled.
	 */
	public static ReadableType safedk_getSField_ReadableType_String_68d3f4a68344ada99abc0ef6731e8d95() {

        Logger.d("ReactNative|SafeDK: SField> Lcom/facebook/react/bridge/ReadableType;->String:Lcom/facebook/react/bridge/ReadableType;");        if (!DexBridge.isSDKEnabled("com.facebook.react")) return (com.facebook.react.bridge.ReadableType) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/ReadableType;");

        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/ReadableType;->String:Lcom/facebook/react/bridge/ReadableType;");ReadableType tmpRet = ReadableType.String;

        StartTimeStats.getInstance().stopMeasure("Lcom/facebook/react/bridge/ReadableType;->String:Lcom/facebook/react/bridge/ReadableType;");return tmpRet;

    }


}
