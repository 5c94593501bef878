// Stand-in for the HyprMX SDK's HyprMXErrors: the error handed to a failed display.
package com.hyprmx.android.sdk.core;

public enum HyprMXErrors {
    DISPLAY_ERROR
}
