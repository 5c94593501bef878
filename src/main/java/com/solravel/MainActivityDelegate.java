/*
 * Supplies MainActivity's React root view: instead of a plain ReactRootView it builds an
 * RNGestureHandlerEnabledRootView on the activity, so gesture-handler components get a root view
 * that supports them.
 */
package com.solravel;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

class MainActivityDelegate extends ReactActivityDelegate {

  final MainActivity activity;

  MainActivityDelegate(MainActivity activity, ReactActivity reactActivity, String mainComponentName) {
    super(reactActivity, mainComponentName);
    this.activity = activity;
  }

  @Override
  protected ReactRootView createRootView() {
    return new RNGestureHandlerEnabledRootView(activity);
  }
}
