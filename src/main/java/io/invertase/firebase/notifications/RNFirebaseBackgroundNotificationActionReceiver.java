/*
 * Routes a tap on a notification action to JavaScript. onReceive first checks the intent with
 * isBackgroundNotficationIntent, which needs extras holding both "action" and "notification". If
 * Utils reports the app in the foreground, toNotificationOpenMap turns those extras into a map,
 * and the map is sent as a "notifications_notification_opened" event through the current React
 * context. Otherwise the extras, plus any inline-reply results, go to
 * RNFirebaseBackgroundNotificationActionsService, and a wake lock is taken once that service has
 * started. Every framework call passes through the static wrappers at the bottom: React Native
 * wrappers check DexBridge.isSDKEnabled, and Android wrappers guard a null receiver.
 */
package io.invertase.firebase.notifications;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.invertase.firebase.Utils;

/**
 * Keeps no fields, so each broadcast is handled on its own; the two static helpers are
 * package-private, so other classes in this package can call them.
 */
public class RNFirebaseBackgroundNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts missing either key are dropped silently, which also ensures that
        // toNotificationOpenMap finds the "action" and "notification" keys present.
        if (!isBackgroundNotficationIntent(intent)) return;

        // In the foreground path the event goes through the React context held by the
        // application's ReactNativeHost, and no service is involved.
        if (Utils.isAppInForeground(context)) {
            WritableMap notificationMap = toNotificationOpenMap(intent);
            // The chain runs application, then ReactNativeHost, then ReactInstanceManager, then
            // the current ReactContext; the cast needs the application context to implement
            // ReactApplication, or it throws ClassCastException.
            Utils.sendEvent(safedk_ReactInstanceManager_getCurrentReactContext_5aef70e57b1414cd688dfb055a02704e(
                    safedk_ReactNativeHost_getReactInstanceManager_023019629d8925496494c20176de5024(
                            safedk_ReactApplication_getReactNativeHost_903d362428565af4b924d2cdaf427c2e(
                                    (ReactApplication) context.getApplicationContext()))),
                    "notifications_notification_opened", notificationMap);

        } else {
            // In the background path an explicit intent targets the service, and all original
            // extras are copied onto it, so the service receives the same "action" and
            // "notification" data.
            Intent onBackgroundNotificationAction = new Intent(context, RNFirebaseBackgroundNotificationActionsService.class);
            safedk_Intent_putExtras_42642d73f7d46c78fd467aa967dca426(onBackgroundNotificationAction,
                    safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(intent));
            // RemoteInput.getResultsFromIntent returns the text typed into an inline-reply action,
            // or null when the action had no remote input; in that case no "results" key is added,
            // and that key name matches the one toNotificationOpenMap reads.
            Bundle results = RemoteInput.getResultsFromIntent(intent);
            if (results != null) {
                safedk_Intent_putExtra_ed7a6e28fc095d8fed7a098bf1269073(onBackgroundNotificationAction, "results", results);
            }

            // startService returns null when the service cannot be found, so the wake lock is
            // acquired only after a successful start; acquireWakeLockNow keeps the CPU awake so
            // the service's headless JavaScript task can run.
            ComponentName name = safedk_Context_startService_6ae7f170382bc5a7e5b5893ec7d84902(context, onBackgroundNotificationAction);
            if (name != null) {
                safedk_HeadlessJsTaskService_acquireWakeLockNow_f46000eef9497766e31a6b381d32b3aa(context);
            }
        }
    }

    /**
     * Returns true only when extras exist and contain both keys; a null intent still yields false,
     * because the getExtras wrapper returns a placeholder Bundle but the hasExtra wrapper returns
     * false.
     */
    static boolean isBackgroundNotficationIntent(Intent intent) {
        return safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(intent) != null
                && safedk_Intent_hasExtra_044d060ac72a6fcd2bc0705fae9d25d2(intent, "action")
                && safedk_Intent_hasExtra_044d060ac72a6fcd2bc0705fae9d25d2(intent, "notification");
    }

    /**
     * Builds the JavaScript payload. For example, extras {action: "reply", notification: {id:
     * "n1"}, results: {text: "ok"}} become a map with the same three keys, with the nested bundles
     * converted to native maps. Extras is dereferenced without a null check, so callers must have
     * passed isBackgroundNotficationIntent first.
     */
    static WritableMap toNotificationOpenMap(Intent intent) {
        Bundle extras = safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(intent);
        // Bundle.getBundle returns null when the "notification" value is not a Bundle, even though
        // hasExtra passed.
        WritableMap notificationMap = safedk_Arguments_makeNativeMap_bda34bcf107087bfece69c315a64d183(extras.getBundle("notification"));
        WritableMap parent = safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235();
        safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(parent, "action", extras.getString("action"));
        safedk_WritableMap_putMap_48928688af4f07fa805fd257c27f7f97(parent, "notification", notificationMap);

        // The "results" key is present only when the intent itself carries it, as intents built by
        // onReceive's background path do.
        Bundle results = extras.getBundle("results");
        if (results != null) {
            safedk_WritableMap_putMap_48928688af4f07fa805fd257c27f7f97(parent, "results",
                    safedk_Arguments_makeNativeMap_bda34bcf107087bfece69c315a64d183(results));
        }

        return parent;
    }

    // SafeDK-instrumented call wrappers: log the call, skip it when the SDK is disabled and measure its time.

    public static WritableMap safedk_Arguments_createMap_47b262859da21166438c6ffdd170f235() {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
        // When React Native is reported disabled this returns null instead of a map; the put
        // wrappers check the same flag and return early, so the null map is never written to.
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        // startMeasure and stopMeasure bracket only the real call, so logging and the flag check
        // are not timed; both use the same descriptor string, which pairs the start with its stop.
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
        WritableMap map = Arguments.createMap();
        stats.stopMeasure("Lcom/facebook/react/bridge/Arguments;->createMap()Lcom/facebook/react/bridge/WritableMap;");
        return map;
    }

    public static WritableNativeMap safedk_Arguments_makeNativeMap_bda34bcf107087bfece69c315a64d183(Bundle bundle) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/Arguments;->makeNativeMap(Landroid/os/Bundle;)Lcom/facebook/react/bridge/WritableNativeMap;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            // Unlike createMap, the disabled case returns an empty placeholder object from
            // DexBridge rather than null.
            return (WritableNativeMap) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/WritableNativeMap;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/Arguments;->makeNativeMap(Landroid/os/Bundle;)Lcom/facebook/react/bridge/WritableNativeMap;");
        WritableNativeMap map = Arguments.makeNativeMap(bundle);
        stats.stopMeasure("Lcom/facebook/react/bridge/Arguments;->makeNativeMap(Landroid/os/Bundle;)Lcom/facebook/react/bridge/WritableNativeMap;");
        return map;
    }

    public static ComponentName safedk_Context_startService_6ae7f170382bc5a7e5b5893ec7d84902(Context context, Intent service) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startService(Landroid/content/Intent;)Landroid/content/ComponentName;");
        // Framework wrappers check for a null argument instead of the SDK flag, so with a non-null
        // intent they always make the real call.
        if (service == null) {
            return (ComponentName) DexBridge.generateEmptyObject("Landroid/content/ComponentName;");
        }
        return context.startService(service);
    }

    public static void safedk_HeadlessJsTaskService_acquireWakeLockNow_f46000eef9497766e31a6b381d32b3aa(Context context) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/HeadlessJsTaskService;->acquireWakeLockNow(Landroid/content/Context;)V");
        // When disabled, no wake lock is taken, even though the service has already been started.
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/HeadlessJsTaskService;->acquireWakeLockNow(Landroid/content/Context;)V");
        HeadlessJsTaskService.acquireWakeLockNow(context);
        stats.stopMeasure("Lcom/facebook/react/HeadlessJsTaskService;->acquireWakeLockNow(Landroid/content/Context;)V");
    }

    public static Bundle safedk_Intent_getExtras_71b94737049c49fdd48f793f08b4a57f(Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
        // A null intent yields a placeholder Bundle rather than null, which is why
        // isBackgroundNotficationIntent relies on the hasExtra checks to reject it.
        if (intent == null) {
            return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
        }
        return intent.getExtras();
    }

    public static boolean safedk_Intent_hasExtra_044d060ac72a6fcd2bc0705fae9d25d2(Intent intent, String name) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->hasExtra(Ljava/lang/String;)Z");
        // A null intent reports every key as absent.
        if (intent == null) {
            return false;
        }
        return intent.hasExtra(name);
    }

    public static Intent safedk_Intent_putExtra_ed7a6e28fc095d8fed7a098bf1269073(Intent intent, String name, Bundle value) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Landroid/os/Bundle;)Landroid/content/Intent;");
        // onReceive ignores the returned intent, because putExtra changes the receiver itself.
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtra(name, value);
    }

    public static Intent safedk_Intent_putExtras_42642d73f7d46c78fd467aa967dca426(Intent intent, Bundle extras) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
        // The extras are added to the target intent, and the returned intent is unused by
        // onReceive.
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtras(extras);
    }

    public static ReactNativeHost safedk_ReactApplication_getReactNativeHost_903d362428565af4b924d2cdaf427c2e(ReactApplication application) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactApplication;->getReactNativeHost()Lcom/facebook/react/ReactNativeHost;");
        // Returns null when disabled; the next wrapper in onReceive's chain checks the same flag
        // and returns before dereferencing it.
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/ReactApplication;->getReactNativeHost()Lcom/facebook/react/ReactNativeHost;");
        ReactNativeHost reactNativeHost = application.getReactNativeHost();
        stats.stopMeasure("Lcom/facebook/react/ReactApplication;->getReactNativeHost()Lcom/facebook/react/ReactNativeHost;");
        return reactNativeHost;
    }

    public static ReactContext safedk_ReactInstanceManager_getCurrentReactContext_5aef70e57b1414cd688dfb055a02704e(ReactInstanceManager reactInstanceManager) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactInstanceManager;->getCurrentReactContext()Lcom/facebook/react/bridge/ReactContext;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            // Unlike its neighbours in the chain, the disabled case yields a placeholder
            // ReactContext, which is then what Utils.sendEvent receives.
            return (ReactContext) DexBridge.generateEmptyObject("Lcom/facebook/react/bridge/ReactContext;");
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/ReactInstanceManager;->getCurrentReactContext()Lcom/facebook/react/bridge/ReactContext;");
        ReactContext currentReactContext = reactInstanceManager.getCurrentReactContext();
        stats.stopMeasure("Lcom/facebook/react/ReactInstanceManager;->getCurrentReactContext()Lcom/facebook/react/bridge/ReactContext;");
        return currentReactContext;
    }

    public static ReactInstanceManager safedk_ReactNativeHost_getReactInstanceManager_023019629d8925496494c20176de5024(ReactNativeHost reactNativeHost) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/ReactNativeHost;->getReactInstanceManager()Lcom/facebook/react/ReactInstanceManager;");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/ReactNativeHost;->getReactInstanceManager()Lcom/facebook/react/ReactInstanceManager;");
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        stats.stopMeasure("Lcom/facebook/react/ReactNativeHost;->getReactInstanceManager()Lcom/facebook/react/ReactInstanceManager;");
        return reactInstanceManager;
    }

    public static void safedk_WritableMap_putMap_48928688af4f07fa805fd257c27f7f97(WritableMap map, String key,
            WritableMap value) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
        // Returning early here pairs with createMap returning null under the same flag, so map is
        // never dereferenced while disabled.
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/WritableMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
        map.putMap(key, value);
        stats.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
    }

    public static void safedk_WritableMap_putString_6eb8c1f81230c865a87b3d0069613a7e(WritableMap map, String key,
            String value) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        // map is the parent built by createMap, and the action string is stored under the same key
        // that the extras used.
        map.putString(key, value);
        stats.stopMeasure("Lcom/facebook/react/bridge/WritableMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
    }
}
