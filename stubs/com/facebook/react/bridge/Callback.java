// Stand-in for React Native's Callback: a function handed over from JS, called with any values.
package com.facebook.react.bridge;

public interface Callback {
  void invoke(Object... args);
}
