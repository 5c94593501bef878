// Stand-in for React Native's JavaScriptModule: marks the JS-side interfaces of getJSModule.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
