// Stand-in for the Privonor offerwall SDK's React Native module: registered by name only.
package io.privonor.sdk.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class RNPrivonorSdkModule extends ReactContextBaseJavaModule {

    public RNPrivonorSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNPrivonorSdk";
    }
}
