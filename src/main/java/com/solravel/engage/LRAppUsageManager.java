/*
 * Exposes Android usage-access data to JavaScript as a React Native native module. Each of the
 * three query methods builds a window from local midnight daysAgo days back until now. It asks
 * UsageStatsManager for raw events, per-interval stats or per-package aggregates, filters them by
 * an optional package list, and hands one bridge array or map to the success callback.
 * needPermission probes a one-day stats query to decide whether usage access is granted, and
 * grantPermission opens the settings screen for it. Every bridge object creation, write and
 * callback invocation goes through static wrappers that log the call, check DexBridge.isSDKEnabled
 * and time the call with StartTimeStats.
 */
package com.solravel.engage;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.solravel.AffinityBaseModule;
import com.solravel.util.ConversionUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.ReactNativeCameraBridge;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The only module state is the static formatter, and each call looks up the context afresh, so the
 * bridge methods can be called in any order; errorCallback is accepted by every query method but
 * never invoked.
 */
public class LRAppUsageManager extends AffinityBaseModule {
    private static final String TAG = "LRAppUsageManager";
    /**
     * Assigned once in the static initializer and read by all three query helpers, only to format
     * the range bounds in debug logs.
     */
    private static SimpleDateFormat sDateFormat;

    static {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/solravel/engage/LRAppUsageManager;-><clinit>()V");
        // The formatter is created only when isSDKEnabled reports the React package enabled, and
        // its setup time is recorded between startMeasure and stopMeasure.
        if (DexBridge.isSDKEnabled("com.facebook.react")) {
            StartTimeStats timeStats = StartTimeStats.getInstance();
            timeStats.startMeasure("com.facebook.react", "Lcom/solravel/engage/LRAppUsageManager;-><clinit>()V");
            safedk_LRAppUsageManager_clinit_0f11a75e618f45f576bc81bc1e7b5d37();
            timeStats.stopMeasure("Lcom/solravel/engage/LRAppUsageManager;-><clinit>()V");
        }
    }

    static void safedk_LRAppUsageManager_clinit_0f11a75e618f45f576bc81bc1e7b5d37() {
        sDateFormat = new SimpleDateFormat("M-d-yyyy HH:mm:ss");
    }

    public LRAppUsageManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this string in NativeModules, not under the Java
        // class name.
        return "LRAppUsageManagerAndroid";
    }

    /**
     * Replies with an array of {packageName, timeStamp} maps, one per raw usage event in the
     * window, in the order UsageEvents yields them, so a package that appears many times produces
     * many entries.
     */
    @ReactMethod
    public void getEvents(int daysAgo, @Nullable ReadableArray packageName, Callback successCallback, @Nullable Callback errorCallback) {
        Context context = getContext();
        List<Object> packageNames = ConversionUtils.toList(packageName);
        UsageEvents events = queryEvents(context, daysAgo);
        // hasNextEvent does not advance the iterator, so logging it here leaves the loop below
        // with every event.
        Log.d(TAG, "getEvents: " + events.hasNextEvent());
        WritableNativeArray result = safedk_WritableNativeArray_init_e4cee342198dc14b76c81564a83eecfa();
        while (events.hasNextEvent()) {
            // getNextEvent fills the given object in place; its package name and time are copied
            // into eventMap before the next call, so each Event is read only within its own
            // iteration.
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            String pkgName = event.getPackageName();

            // Event times are epoch milliseconds; they are far below 2^53 (about 9.0e15), so
            // passing them to JavaScript as doubles keeps every millisecond exact.
            Long timeStamp = new Long(event.getTimeStamp());

            // If ConversionUtils.toList yields null, no filter applies and every event is kept;
            // otherwise only packages that containsString finds in the list pass.
            if (packageNames == null || ConversionUtils.containsString(packageNames, pkgName)) {
                WritableNativeMap eventMap = safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa();
                safedk_WritableNativeMap_putString_66bc0bdd4e66a96b0e933932fe808286(eventMap, "packageName", pkgName);
                safedk_WritableNativeMap_putDouble_85ad0ad64bc180f612ba9311dedbfda3(eventMap, "timeStamp", timeStamp.doubleValue());
                Log.d(TAG, "Event: " + pkgName + "\t" + timeStamp);

                safedk_WritableNativeArray_pushMap_ba57f7f362127022570ef8ffbf133d6f(result, eventMap);
            }
        }

        // The callback fires once, after all events are read; the wrapper skips invoke when the
        // enabled check fails, and then JavaScript gets no reply.
        safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(successCallback, new Object[]{result});
    }

    /**
     * Replies with an array of stats maps, one per UsageStats entry from an INTERVAL_BEST query;
     * the same package can appear in several entries when the window spans several intervals, each
     * with its own foreground time.
     */
    @ReactMethod
    public void getUsageStats(int daysAgo, @Nullable ReadableArray packageName, Callback successCallback, @Nullable Callback errorCallback) {
        Context context = getContext();
        List<Object> packageNames = ConversionUtils.toList(packageName);
        List<UsageStats> usageStats = queryUsageStats(context, daysAgo);
        Log.d(TAG, "getUsageStats: for " + daysAgo + " days ago " + usageStats.size());
        WritableNativeArray result = safedk_WritableNativeArray_init_e4cee342198dc14b76c81564a83eecfa();
        for (UsageStats stats : usageStats) {
            String pkgName = stats.getPackageName();

            if (packageNames == null || ConversionUtils.containsString(packageNames, pkgName)) {
                WritableNativeMap statsMap = getNativeMapForUsageStats(stats);
                safedk_WritableNativeArray_pushMap_ba57f7f362127022570ef8ffbf133d6f(result, statsMap);
                Log.d(TAG, "Pkg: " + pkgName + "\t" + "ForegroundTime: " + stats.getTotalTimeInForeground() + "\t" + "FirstTimestamp: " + stats.getFirstTimeStamp());
            }
        }

        safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(successCallback, new Object[]{result});
    }

    /**
     * Unlike getUsageStats, the reply is a map keyed by the aggregate map's keys, holding one
     * merged stats map per package, so JavaScript needs no summing per package.
     */
    @ReactMethod
    public void getAndAggregateUsageStats(int daysAgo, @Nullable ReadableArray packageName, Callback successCallback, @Nullable Callback errorCallback) {
        Context context = getContext();
        List<Object> packageNames = ConversionUtils.toList(packageName);
        // Qualified with the class name because the private static helper shares this method's
        // name and is told apart only by its parameter list.
        Map<String, UsageStats> usageStats = LRAppUsageManager.getAndAggregateUsageStats(context, daysAgo);
        Log.d(TAG, "getUsageStats: for " + daysAgo + " days ago " + usageStats.size());
        WritableNativeMap result = safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa();
        for (Map.Entry<String, UsageStats> entry : usageStats.entrySet()) {
            // queryAndAggregateUsageStats keys its map by package name, so key and pkgName match;
            // the filter still tests the stats' own package name.
            String key = entry.getKey();
            UsageStats stats = entry.getValue();
            String pkgName = stats.getPackageName();

            if (packageNames == null || ConversionUtils.containsString(packageNames, pkgName)) {
                WritableNativeMap statsMap = getNativeMapForUsageStats(stats);
                safedk_WritableNativeMap_putMap_5065088fde97f2975c35d1a0ebc96b86(result, key, statsMap);
                Log.d(TAG, "Pkg: " + pkgName + "\t" + "ForegroundTime: " + stats.getTotalTimeInForeground() + "\t" + "FirstTimestamp: " + stats.getFirstTimeStamp());
            }
        }

        safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(successCallback, new Object[]{result});
    }

    /**
     * Only opens the usage-access settings screen and returns before the user decides, so callers
     * learn the outcome by calling needPermission again afterwards.
     */
    @ReactMethod
    public void grantPermission() {
        Intent intent = new Intent();
        safedk_Intent_setAction_93e98bf38d6b42cf221406daa2001971(intent, Settings.ACTION_USAGE_ACCESS_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity,
        // such as the application context a bridge module holds.
        safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        Context context = getContext();
        // With a null context the intent is dropped and nothing opens, without any report back to
        // JavaScript.
        if (context != null) {
            safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        }
    }

    /**
     * Probes access with a stats query from yesterday's midnight until now; a null or empty list
     * reports true. A device with no recorded usage in that window would also report true.
     */
    @ReactMethod
    public void needPermission(Callback successCallback) {
        List<UsageStats> usageStats = queryUsageStats(getContext(), 1);
        boolean needPermission = usageStats == null || usageStats.isEmpty();
        Log.d(TAG, "needPermission: " + needPermission);
        safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(successCallback, new Object[]{needPermission});
    }

    /**
     * Copies the package name and four millisecond values as doubles; a null stats object yields
     * an empty map instead of null, so callers can push the result without a check.
     */
    private WritableNativeMap getNativeMapForUsageStats(UsageStats stats) {
        WritableNativeMap statsMap = safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa();
        if (stats == null) {
            return statsMap;
        }

        String pkgName = stats.getPackageName();
        // A duration rather than a point in time: 90000 means one and a half minutes in the
        // foreground.
        Long totalTimeInForeground = new Long(stats.getTotalTimeInForeground());
        Long firstTimeStamp = new Long(stats.getFirstTimeStamp());
        Long lastTimeStamp = new Long(stats.getLastTimeStamp());
        // lastTimeStamp ends the stats interval, while lastTimeUsed is when the package itself was
        // last used, so the two can differ.
        Long lastTimeUsed = new Long(stats.getLastTimeUsed());

        safedk_WritableNativeMap_putString_66bc0bdd4e66a96b0e933932fe808286(statsMap, "packageName", pkgName);
        safedk_WritableNativeMap_putDouble_85ad0ad64bc180f612ba9311dedbfda3(statsMap, "totalTimeInForeground", totalTimeInForeground.doubleValue());
        safedk_WritableNativeMap_putDouble_85ad0ad64bc180f612ba9311dedbfda3(statsMap, "firstTimeStamp", firstTimeStamp.doubleValue());
        safedk_WritableNativeMap_putDouble_85ad0ad64bc180f612ba9311dedbfda3(statsMap, "lastTimeStamp", lastTimeStamp.doubleValue());
        safedk_WritableNativeMap_putDouble_85ad0ad64bc180f612ba9311dedbfda3(statsMap, "lastTimeUsed", lastTimeUsed.doubleValue());

        return statsMap;
    }

    private static UsageStatsManager getUsageStatsManager(Context context) {
        // Looked up on every query instead of cached, so no context is kept between calls.
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        return usm;
    }

    /**
     * Range runs from midnight daysAgo days back to now: daysAgo 1 at 15:30:42.123 starts
     * yesterday at 00:00:00.000. daysAgo 0 starts today.
     */
    private static UsageEvents queryEvents(Context context, int daysAgo) {
        UsageStatsManager usageStatsManager = getUsageStatsManager(context);
        Calendar calendar = Calendar.getInstance();
        // Subtracting from DAY_OF_MONTH rolls over month and year bounds: daysAgo 3 on the 2nd
        // lands on the second-to-last day of the previous month before the time is cut to
        // midnight.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        // The end is the current instant, not a midnight, so today's partial usage is always
        // inside the window.
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "queryEvents");
        Log.d(TAG, "Days ago: " + daysAgo);
        Log.d(TAG, "Time Zone: " + calendar.getTimeZone());
        Log.d(TAG, "Range start: " + sDateFormat.format(startTime));
        Log.d(TAG, "Range end: " + sDateFormat.format(endTime));

        UsageEvents events = usageStatsManager.queryEvents(startTime, endTime);
        return events;
    }

    private static List<UsageStats> queryUsageStats(Context context, int daysAgo) {
        UsageStatsManager usm = getUsageStatsManager(context);

        // Calculate the time range for the usage stats query
        Calendar calendar = Calendar.getInstance();
        // A negative daysAgo moves the start forward: -1 gives tomorrow's midnight, which lies
        // after endTime.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "queryUsageStats");
        Log.d(TAG, "Days ago: " + daysAgo);
        Log.d(TAG, "Time Zone: " + calendar.getTimeZone());
        Log.d(TAG, "Range start: " + sDateFormat.format(startTime));
        Log.d(TAG, "Range end: " + sDateFormat.format(endTime));
        Log.d(TAG, "startTime: " + startTime);
        Log.d(TAG, "endTime: " + endTime);

        // Query usage stats
        List<UsageStats> usageStats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, startTime, endTime);

        return usageStats;
    }

    private static Map<String, UsageStats> getAndAggregateUsageStats(Context context, int daysAgo) {
        UsageStatsManager usm = getUsageStatsManager(context);
        // Calculate the time range for the usage stats query
        Calendar calendar = Calendar.getInstance();
        // Same window arithmetic as queryUsageStats, so getUsageStats and
        // getAndAggregateUsageStats with equal daysAgo cover identical spans.
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long startTime = calendar.getTimeInMillis();
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "getAndAggregateUsageStats");
        Log.d(TAG, "Days ago: " + daysAgo);
        Log.d(TAG, "Time Zone: " + calendar.getTimeZone());
        Log.d(TAG, "Range start: " + sDateFormat.format(startTime));
        Log.d(TAG, "Range end: " + sDateFormat.format(endTime));

        // Query usage stats
        Map<String, UsageStats> usageStats = usm.queryAndAggregateUsageStats(startTime, endTime);

        return usageStats;
    }

    /**
     * Every bridge method replies through here, so this enabled check decides whether JavaScript
     * gets any answer; when enabled, the invoke is timed between startMeasure and stopMeasure.
     */
    public static void safedk_Callback_invoke_9d5f50c228378a0f135bc7637fbce924(Callback callback, Object[] args) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/Callback;->invoke([Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/Callback;->invoke([Ljava/lang/Object;)V");
        callback.invoke(args);
        timeStats.stopMeasure("Lcom/facebook/react/bridge/Callback;->invoke([Ljava/lang/Object;)V");
    }

    /**
     * A null intent is ignored; otherwise the intent goes to BrandSafetyUtils.detectAdClick and is
     * then started through ReactNativeCameraBridge.activityStartActivity rather than by calling
     * Context.startActivity directly.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "com.facebook.react");
        ReactNativeCameraBridge.activityStartActivity(context, intent);
    }

    /**
     * For a null intent this returns DexBridge.generateEmptyObject's result instead of throwing;
     * grantPermission ignores the returned intent either way.
     */
    public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent intent, int flags) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    /**
     * Same null handling as the addFlags wrapper; grantPermission always passes a newly built
     * intent, so the null branch is not reached from it.
     */
    public static Intent safedk_Intent_setAction_93e98bf38d6b42cf221406daa2001971(Intent intent, String action) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setAction(Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.setAction(action);
    }

    /**
     * Returns null when the enabled check fails; the push and invoke wrappers make the same check
     * and return early, so that null is never dereferenced on these paths.
     */
    public static WritableNativeArray safedk_WritableNativeArray_init_e4cee342198dc14b76c81564a83eecfa() {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeArray;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/WritableNativeArray;-><init>()V");
        WritableNativeArray array = new WritableNativeArray();
        timeStats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeArray;-><init>()V");
        return array;
    }

    /**
     * Elements are appended in call order, which keeps the reply in the order the usage data was
     * read.
     */
    public static void safedk_WritableNativeArray_pushMap_ba57f7f362127022570ef8ffbf133d6f(WritableNativeArray array,
            WritableMap map) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeArray;->pushMap(Lcom/facebook/react/bridge/WritableMap;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/WritableNativeArray;->pushMap(Lcom/facebook/react/bridge/WritableMap;)V");
        array.pushMap(map);
        timeStats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeArray;->pushMap(Lcom/facebook/react/bridge/WritableMap;)V");
    }

    /**
     * Returns null under the same check; getNativeMapForUsageStats then returns that null too,
     * because its stats null test only returns the map it was given.
     */
    public static WritableNativeMap safedk_WritableNativeMap_init_bb4942bc1dad8b2b85f73248c5317bfa() {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return null;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react", "Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
        WritableNativeMap map = new WritableNativeMap();
        timeStats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;-><init>()V");
        return map;
    }

    /**
     * When the enabled check fails, nothing is stored and the possibly null map is never touched;
     * otherwise the put is timed.
     */
    public static void safedk_WritableNativeMap_putDouble_85ad0ad64bc180f612ba9311dedbfda3(WritableNativeMap map,
            String key, double value) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;->putDouble(Ljava/lang/String;D)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/WritableNativeMap;->putDouble(Ljava/lang/String;D)V");
        map.putDouble(key, value);
        timeStats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;->putDouble(Ljava/lang/String;D)V");
    }

    /**
     * A later put with the same key would replace the nested map, but aggregate keys are distinct
     * package names, so each package is stored once.
     */
    public static void safedk_WritableNativeMap_putMap_5065088fde97f2975c35d1a0ebc96b86(WritableNativeMap map, String key,
            WritableMap value) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/WritableNativeMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
        map.putMap(key, value);
        timeStats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;->putMap(Ljava/lang/String;Lcom/facebook/react/bridge/WritableMap;)V");
    }

    /**
     * Guarded like the other put wrappers: when the check fails, the string is dropped and the map
     * stays as it was.
     */
    public static void safedk_WritableNativeMap_putString_66bc0bdd4e66a96b0e933932fe808286(WritableNativeMap map,
            String key, String value) {
        Logger.d("ReactNative|SafeDK: Call> Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.facebook.react")) {
            return;
        }
        StartTimeStats timeStats = StartTimeStats.getInstance();
        timeStats.startMeasure("com.facebook.react",
                "Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
        map.putString(key, value);
        timeStats.stopMeasure("Lcom/facebook/react/bridge/WritableNativeMap;->putString(Ljava/lang/String;Ljava/lang/String;)V");
    }
}
