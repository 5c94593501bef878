/*
 * Registers one native module with React Native and declares no JavaScript modules or view
 * managers. createNativeModules builds the module through a static factory, which first checks
 * whether the SDK is enabled for the React Native package and then times the constructor. When the
 * SDK is disabled the factory yields null, so the host receives either a single module or an empty
 * list.
 */
package io.privonor.sdk.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNPrivonorSdkPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // When the SDK is disabled the factory returns null, and the list is left empty.
        NativeModule module = safedk_RNAdjoeSdkModule_init_02635b451aafc22878cc58a8aebb69f1(reactContext);
        // Arrays.asList gives a fixed-size list holding just the one module.
        return module == null ? Collections.<NativeModule>emptyList() : Arrays.asList(module);
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are provided, so React Native gets no view managers from this package.
        return Collections.emptyList();
    }

    // Creates the module with timing measurement; returns null when the SDK is disabled.
    public static RNPrivonorSdkModule safedk_RNAdjoeSdkModule_init_02635b451aafc22878cc58a8aebb69f1(ReactApplicationContext reactContext) {
        Logger.d("ReactNative|SafeDK: Call> Lio/privonor/sdk/reactnative/RNPrivonorSdkModule;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
        // The check uses the React Native package name rather than this module's own package, so
        // whether the module is created depends on that package's enabled state.
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.facebook.react",
                "Lio/privonor/sdk/reactnative/RNPrivonorSdkModule;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
        RNPrivonorSdkModule module = new RNPrivonorSdkModule(reactContext);
        // Stopping right after construction means the measurement covers only the RNPrivonorSdkModule
        // constructor.
        startTimeStats.stopMeasure("Lio/privonor/sdk/reactnative/RNPrivonorSdkModule;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
        return module;
    }
}
