/*
 * Static helpers that report fixed deployment settings and reload the JavaScript bundle. The
 * settings are a fixed "production" deployment, the CodePush bundle path, an assets URI for the
 * packaged bundle and a deployment key read from string resources. loadBundle looks up
 * recreateReactContextInBackground on the React instance manager by reflection and invokes it on
 * the UI thread. If that invocation throws, it falls back to recreating the given activity.
 */
package com.solravel.deployment;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.solravel.MainApplication;
import com.solravel.R;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.UiThreadUtil;
import com.microsoft.codepush.react.CodePush;

import java.lang.reflect.Method;

public class Deployment {

   private static final String BUNDLE_NAME = "index.android.bundle";

   /**
    * Reported to JavaScript as the defaultDeployment constant by DeploymentManager.
    */
   public static String defaultDeployment() {
      return "production";
   }

   public static String getJSBundleFile() {
      return CodePush.getJSBundleFile();
   }

   /**
    * The context is not used; the URI always names the bundle packaged in the app's assets.
    */
   public static String getOfflineJSBundleUri(Context context) {
      return "assets://" + BUNDLE_NAME;
   }

   public static String getDeploymentKey(Context context) {
      return context.getResources().getString(R.string.reactNativeCodePush_androidDeploymentKey);
   }

   /**
    * Always false, so isDebugMode below is false too.
    */
   public static Boolean useDevelopmentServer() {
      return false;
   }

   public static Boolean isDebugMode() {
      return useDevelopmentServer();
   }

   private static final String TAG = "Deployment";

   public static void loadBundle(final Activity activity) {
      final ReactNativeHost host = MainApplication.getReactApplication().getReactNativeHost();
      final ReactInstanceManager instanceManager = host.getReactInstanceManager();

      Method method = null;
      try {
         // getMethod only finds public methods; if it is absent, method stays null and loadBundle
         // logs and returns below.
         method = instanceManager.getClass().getMethod("recreateReactContextInBackground");
      } catch (NoSuchMethodException e) {
         e.printStackTrace();
      }

      // Keep a reference of the method, as it's inside an anonymous class
      final Method finalMethod = method;

      if (instanceManager == null) {
         Log.w(TAG, "Native host instance manager was null");
         return;
      }

      if (finalMethod == null) {
         Log.w(TAG, "Could not call `recreateReactContextInBackground`");
         return;
      }

      UiThreadUtil.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            try {
               // Any exception here, including an InvocationTargetException wrapping one thrown by
               // the method itself, triggers the activity restart fallback.
               finalMethod.invoke(instanceManager);
            } catch (Exception e) {
               e.printStackTrace();
               // If an exception occurs, fallback to restarting the activity
               if (activity != null) {
                  restartActivity(activity);
               }
            }
         }
      });
   }

   /**
    * Used only as the fallback when reflective recreation fails; a null activity means no restart
    * happens.
    */
   private static void restartActivity(final Activity activity) {
      if (activity == null) {
         return;
      }

      UiThreadUtil.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            activity.recreate();
         }
      });
   }
}
