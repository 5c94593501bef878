package io.privonor.sdk.reactnative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solravel.ads.AdBundles.assertLines;
import static com.solravel.ads.AdBundles.play;

@RunWith(RobolectricTestRunner.class)
public class RNPrivonorSdkPackageTest {

    @Test
    public void moduleIsRegistered() throws Exception {
        // An unregistered module would print "error line 1: No native module RNPrivonorSdk".
        assertLines(play("RNPrivonorSdk"), "RNPrivonorSdk constants null");
    }
}
