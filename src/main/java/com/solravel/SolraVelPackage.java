/*
 * Builds the two lists a React Native host reads from this package: bridge modules from
 * createNativeModules and view managers from createViewManagers. Both methods call one public
 * static wrapper per class. Each wrapper logs the call and asks DexBridge whether the
 * "com.facebook.react" SDK is enabled. It returns null if not; otherwise it constructs the object
 * between startMeasure and stopMeasure calls on the StartTimeStats instance. Every wrapper checks
 * that same key, and each list has its nulls removed before it is returned. createJSModules
 * contributes no JavaScript modules.
 */
package com.solravel;

import android.content.Context;
import android.os.Build;

import com.solravel.adcolony.ACInterstitialManager;
import com.solravel.adcolony.ACNativeAdViewManager;
import com.solravel.config.ConfigManager;
import com.solravel.datepicker.DatePickerManager;
import com.solravel.deployment.DeploymentManager;
import com.solravel.device.DeviceManager;
import com.solravel.engage.AdTrackingManager;
import com.solravel.engage.AppAvailability;
import com.solravel.engage.LRAppUsageManager;
import com.solravel.facebookads.FBInterstitialManager;
import com.solravel.facebookads.FBMediaViewManager;
import com.solravel.facebookads.FBNativeAdViewManager;
import com.solravel.facebookads.FBRewardedManager;
import com.solravel.hyprmx.HMInterstitialManager;
import com.solravel.hyprmx.HMRewardedManager;
import com.solravel.inmarket.InMarketManager;
import com.solravel.intent.LRIntentManager;
import com.solravel.invite.InviteManager;
import com.solravel.logging.NativeLogger;
import com.solravel.logging.NativeLoggerManager;
import com.solravel.mediabrix.MBInterstitialManager;
import com.solravel.phunware.KPRewardedManager;
import com.solravel.phunware.PWInterstitialManager;
import com.solravel.phunware.PWRewardedManager;
import com.solravel.pollfish.PollfishManager;
import com.solravel.presage.OPInterstitialManager;
import com.solravel.webview.LRWebViewManager;
import com.solravel.youappi.YAInterstitialManager;
import com.solravel.youappi.YARewardedManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is the entry point interacting with the native layer exposed settings and libs.
 * All natively linked modules and view managers are exposed to JS using this package.
 */

class SolraVelPackage implements ReactPackage {
  /**
   * Application-level context captured at construction; the create methods build their objects
   * from the ReactApplicationContext passed to them, not from this field.
   */
  private Context mContext;

  /**
   * The context must not be null: getApplicationContext is called on it directly, so a null
   * argument throws NullPointerException before the field is set.
   */
  public SolraVelPackage(Context context) {
    // Storing the application context instead of the argument keeps the package from holding a
    // shorter-lived context, such as an Activity, handed in by the caller.
    mContext = context.getApplicationContext();
  }

  /**
   * Here we set up which modules are available over the bridge.
   */
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // This goes through the NativeLogger singleton directly, not through a wrapper, so it runs on
    // every call whatever the gate returns, and before any module is constructed.
    NativeLogger.getInstance().log("affinity_react_package_create_native_modules");
    // Every entry comes from a wrapper that returns null when the gate check fails. Those nulls
    // are taken out before the list is returned, so it holds only the modules actually built.
    List<NativeModule> modules = new ArrayList<>();

    // -------------------------------------------------------------------------------------------
    // | Utilities
    // -------------------------------------------------------------------------------------------
    modules.add(safedk_ConfigManager_init_660d85fa1efb69da2e08d9079e530629(reactContext));
    // Each add calls its wrapper right away, so construction and timing happen one by one in the
    // order written here; if a constructor throws, the exception leaves this method and no list is
    // returned.
    modules.add(safedk_PollfishManager_init_2a37617bdd659fa5316890edc55ceeee(reactContext));
    modules.add(safedk_DeploymentManager_init_4fdd09df26d7c848712c482308310f45(reactContext));
    // NativeLoggerManager is a bridge module built through a wrapper, unlike the NativeLogger
    // singleton used above, so it is subject to the same gate check as every other entry.
    modules.add(safedk_NativeLoggerManager_init_f7f5f230c819092df3c7fe44b47a5a5e(reactContext));

    // -------------------------------------------------------------------------------------------
    // | Advertisement
    // -------------------------------------------------------------------------------------------
    modules.add(safedk_FBRewardedManager_init_bc09fdd04068cac4ccacad2e322e422c(reactContext));
    // Rewarded and interstitial managers are interleaved rather than grouped, and the returned
    // list keeps this exact order, minus any nulls.
    modules.add(safedk_PWRewardedManager_init_eff2902de1c81bd0c8caacdbaac64068(reactContext));
    modules.add(safedk_HMRewardedManager_init_56c989f64740ed8d98131446aac76542(reactContext));
    modules.add(safedk_HMInterstitialManager_init_5a444da299e4c98f4ad40a5044b43e1f(reactContext));
    modules.add(safedk_KPRewardedManager_init_c783a3bd6cb3ab338a2f18afa9517384(reactContext));
    modules.add(safedk_FBInterstitialManager_init_44149cf0ac477e08386b188f7d02f08d(reactContext));
    modules.add(safedk_ACInterstitialManager_init_d9d91dc54f237af124d5b450e3d3698b(reactContext));
	modules.add(safedk_MBInterstitialManager_init_5b68238658efce5de95a7c26ef29e68f(reactContext));
    modules.add(safedk_OPInterstitialManager_init_5ed94a519afc6cf0016eba2dd0610899(reactContext));
    // With every gate check passing, this section adds ten entries, the largest block in the list.
    modules.add(safedk_PWInterstitialManager_init_5ab6fb09a97fb6eafb30cb6d42c29a4f(reactContext));
    
    // -------------------------------------------------------------------------------------------
    // | Engagement
    // -------------------------------------------------------------------------------------------
    modules.add(safedk_AdTrackingManager_init_aec72ed9f9d32e282bd90effd69218e4(reactContext));
    // Engagement has three entries below API 21 and four from API 21 upward, depending on the
    // version check that follows.
    modules.add(safedk_LRIntentManager_init_6978ae7319109dab37bf608affe857a4(reactContext));
    // LRAppUsageManager is only added on API level 21 (Lollipop) and above. Below that the entry
    // is left out entirely, as in the wrapper's disabled case.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Reached only when SDK_INT is at least 21, so on older devices this wrapper is never called
      // and its log line never appears; on newer ones it can still return null if its gate check
      // fails.
      modules.add(safedk_LRAppUsageManager_init_091ff779e93881be5d46846ba90de5d6(reactContext));
    }
    modules.add(safedk_AppAvailability_init_2c51381e7b164eeb45c3ae4e1f8f57e2(reactContext));

    // -------------------------------------------------------------------------------------------
    // | User Interface
    // -------------------------------------------------------------------------------------------
    modules.add(safedk_DatePickerManager_init_4b028ffa5a381fbaffc938c421ae46d5(reactContext));

    // -------------------------------------------------------------------------------------------
    // | Internal Shoveling utilities
    // -------------------------------------------------------------------------------------------
    modules.add(safedk_DeviceManager_init_6d4d8e034e47ec8c1b6b9e78c24ca85f(reactContext));
    modules.add(safedk_InMarketManager_init_c37da858e9fbde51c37e061b14549b62(reactContext));
    modules.add(safedk_InviteManager_init_b67ffccd383f917debcf99593af72197(reactContext));

    // -------------------------------------------------------------------------------------------
    // | Youappi
    // -------------------------------------------------------------------------------------------
    modules.add(safedk_YAInterstitialManager_init_3dee5d7e7499b292cc646e8eeadea4b8(reactContext));
    modules.add(safedk_YARewardedManager_init_a101aaddf6696ef6647c9aaa83b1fa15(reactContext));

    // Collections.singleton(null) is a one-element set holding null, and ArrayList.removeAll drops
    // every element equal to one in that set, so all nulls go, not just the first as remove(null)
    // would. Worked count: 4 utilities, 10 advertisement, 3 or 4 engagement, 1 user interface, 3
    // internal and 2 Youappi give 23 adds below API 21 and 24 from API 21. If 3 of those 24 return
    // null, 21 modules remain. If every gate check fails, the list ends empty, not null.
    modules.removeAll(Collections.singleton(null));
    // The caller gets a mutable ArrayList in the order the modules were added.
    return modules;
  }

  /**
   * Collections.emptyList is immutable, so a caller that tries to add to the result gets
   * UnsupportedOperationException.
   */
  public List<Class<? extends JavaScriptModule>> createJSModules() {
    return Collections.emptyList();
  }

  /**
   * Here we expose view managers for our complex native views which we will be linking to
   * our JS components.
   */
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Like the log in createNativeModules, this runs on every call before any view manager is
    // built, whether or not the gate passes.
    NativeLogger.getInstance().log("affinity_react_package_create_view_managers");
    // This is a raw ViewManager list, and its nulls are taken out for the same reason as in
    // createNativeModules.
    List<ViewManager> viewManagers = new ArrayList<>();

    // The first two view managers receive the ReactApplicationContext; the last two come from
    // no-argument constructors and get no context from this method.
    viewManagers.add(safedk_ACNativeAdViewManager_init_6fdfdeef3d7d3c15ab7605a386dc118d(reactContext));
    viewManagers.add(safedk_FBNativeAdViewManager_init_316b90ad411c318611609bd42f2b8206(reactContext));
    viewManagers.add(safedk_FBMediaViewManager_init_e0b5a517641762c79931007f593b448b());
    viewManagers.add(safedk_LRWebViewManager_init_a1a69d9050e63ebbcd9a2bbdf3ee04fa());

    // At most four view managers come back: if all four wrappers return null the result is an
    // empty list, never null, and if all pass it holds all four in the order added.
    viewManagers.removeAll(Collections.singleton(null));
    // Returned as a mutable ArrayList, as in createNativeModules.
    return viewManagers;
  }

  // -------------------------------------------------------------------------------------------
  // | SafeDK wrappers: each returns null when the SDK is disabled, otherwise creates the
  // | instance while measuring its start time.
  // -------------------------------------------------------------------------------------------

  public static ACInterstitialManager safedk_ACInterstitialManager_init_d9d91dc54f237af124d5b450e3d3698b(ReactApplicationContext reactContext) {
    // Public static, so it can be called without a package instance. The log line runs before the
    // gate check, so every call is recorded, including ones that return null. The string is a JVM
    // method descriptor: "Lcom/solravel/adcolony/ACInterstitialManager;" names the class,
    // "<init>" the constructor, and "(Lcom/facebook/react/bridge/ReactApplicationContext;)V" one
    // ReactApplicationContext parameter with a void return.
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/adcolony/ACInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    // Returning before startMeasure means a failed gate check constructs nothing and starts no
    // timing.
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    // Obtained through getInstance in every wrapper here, so all of their measurements are
    // recorded through the same accessor.
    StartTimeStats instance = StartTimeStats.getInstance();
    // The first argument is the same SDK key the gate checked, and the descriptor string passed
    // here is repeated word for word in the stopMeasure call below.
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/adcolony/ACInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    // Constructed only after startMeasure, so the measured span covers this constructor; an
    // exception from it propagates to the caller and stopMeasure is not reached.
    ACInterstitialManager manager = new ACInterstitialManager(reactContext);
    // stopMeasure is given only the descriptor, without the SDK key that startMeasure received.
    instance.stopMeasure("Lcom/solravel/adcolony/ACInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Feeds createViewManagers, not createNativeModules, but follows the same log, gate, start,
   * construct and stop sequence as the ACInterstitialManager wrapper.
   */
  public static ACNativeAdViewManager safedk_ACNativeAdViewManager_init_6fdfdeef3d7d3c15ab7605a386dc118d(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/adcolony/ACNativeAdViewManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/adcolony/ACNativeAdViewManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    ACNativeAdViewManager manager = new ACNativeAdViewManager(reactContext);
    instance.stopMeasure("Lcom/solravel/adcolony/ACNativeAdViewManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * First entry of the engagement section in createNativeModules; it returns null on a failed gate
   * check just like the other wrappers.
   */
  public static AdTrackingManager safedk_AdTrackingManager_init_aec72ed9f9d32e282bd90effd69218e4(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/engage/AdTrackingManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/engage/AdTrackingManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    AdTrackingManager manager = new AdTrackingManager(reactContext);
    instance.stopMeasure("Lcom/solravel/engage/AdTrackingManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Names its local availability instead of manager but otherwise matches the other wrappers; its
   * result is the last engagement entry.
   */
  public static AppAvailability safedk_AppAvailability_init_2c51381e7b164eeb45c3ae4e1f8f57e2(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/engage/AppAvailability;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/engage/AppAvailability;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    AppAvailability availability = new AppAvailability(reactContext);
    instance.stopMeasure("Lcom/solravel/engage/AppAvailability;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return availability;
  }

  /**
   * Called first in createNativeModules, so on a normal call its log line and measurement come
   * before those of every other module.
   */
  public static ConfigManager safedk_ConfigManager_init_660d85fa1efb69da2e08d9079e530629(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/config/ConfigManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/config/ConfigManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    ConfigManager manager = new ConfigManager(reactContext);
    instance.stopMeasure("Lcom/solravel/config/ConfigManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * The only entry in the user interface section; its constructor takes the same
   * ReactApplicationContext as the other modules.
   */
  public static DatePickerManager safedk_DatePickerManager_init_4b028ffa5a381fbaffc938c421ae46d5(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/datepicker/DatePickerManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/datepicker/DatePickerManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    DatePickerManager manager = new DatePickerManager(reactContext);
    instance.stopMeasure("Lcom/solravel/datepicker/DatePickerManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Third utility entry. The gate is checked on each call, so it is evaluated again here rather
   * than reused from the previous wrapper.
   */
  public static DeploymentManager safedk_DeploymentManager_init_4fdd09df26d7c848712c482308310f45(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/deployment/DeploymentManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/deployment/DeploymentManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    DeploymentManager manager = new DeploymentManager(reactContext);
    instance.stopMeasure("Lcom/solravel/deployment/DeploymentManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Opens the internal section. As a public static method, like each wrapper, it can also be
   * called outside createNativeModules.
   */
  public static DeviceManager safedk_DeviceManager_init_6d4d8e034e47ec8c1b6b9e78c24ca85f(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/device/DeviceManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/device/DeviceManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    DeviceManager manager = new DeviceManager(reactContext);
    instance.stopMeasure("Lcom/solravel/device/DeviceManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Sixth advertisement entry, built after KPRewardedManager and before ACInterstitialManager, so
   * its timing is recorded between theirs.
   */
  public static FBInterstitialManager safedk_FBInterstitialManager_init_44149cf0ac477e08386b188f7d02f08d(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/facebookads/FBInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    FBInterstitialManager manager = new FBInterstitialManager(reactContext);
    instance.stopMeasure("Lcom/solravel/facebookads/FBInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * One of two wrappers with no parameter: its descriptor ends in ()V, and the view manager is
   * constructed without any context.
   */
  public static FBMediaViewManager safedk_FBMediaViewManager_init_e0b5a517641762c79931007f593b448b() {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBMediaViewManager;-><init>()V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/solravel/facebookads/FBMediaViewManager;-><init>()V");
    FBMediaViewManager manager = new FBMediaViewManager();
    instance.stopMeasure("Lcom/solravel/facebookads/FBMediaViewManager;-><init>()V");
    return manager;
  }

  /**
   * Second view manager in createViewManagers, constructed with the ReactApplicationContext passed
   * into that method.
   */
  public static FBNativeAdViewManager safedk_FBNativeAdViewManager_init_316b90ad411c318611609bd42f2b8206(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBNativeAdViewManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/facebookads/FBNativeAdViewManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    FBNativeAdViewManager manager = new FBNativeAdViewManager(reactContext);
    instance.stopMeasure("Lcom/solravel/facebookads/FBNativeAdViewManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * First advertisement entry in createNativeModules, added right after the utilities block.
   */
  public static FBRewardedManager safedk_FBRewardedManager_init_bc09fdd04068cac4ccacad2e322e422c(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/facebookads/FBRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/facebookads/FBRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    FBRewardedManager manager = new FBRewardedManager(reactContext);
    instance.stopMeasure("Lcom/solravel/facebookads/FBRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Called right after the HMRewardedManager wrapper. The two run separate gate checks, so if the
   * answer changed between calls, one could return null while the other builds.
   */
  public static HMInterstitialManager safedk_HMInterstitialManager_init_5a444da299e4c98f4ad40a5044b43e1f(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/hyprmx/HMInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/hyprmx/HMInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    HMInterstitialManager manager = new HMInterstitialManager(reactContext);
    instance.stopMeasure("Lcom/solravel/hyprmx/HMInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Third advertisement entry, measured under the same descriptor string that its log line prints.
   */
  public static HMRewardedManager safedk_HMRewardedManager_init_56c989f64740ed8d98131446aac76542(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/hyprmx/HMRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/hyprmx/HMRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    HMRewardedManager manager = new HMRewardedManager(reactContext);
    instance.stopMeasure("Lcom/solravel/hyprmx/HMRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Second internal entry, between DeviceManager and InviteManager.
   */
  public static InMarketManager safedk_InMarketManager_init_c37da858e9fbde51c37e061b14549b62(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/inmarket/InMarketManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/inmarket/InMarketManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    InMarketManager manager = new InMarketManager(reactContext);
    instance.stopMeasure("Lcom/solravel/inmarket/InMarketManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Last entry of the internal section, just before the two final wrappers in createNativeModules.
   */
  public static InviteManager safedk_InviteManager_init_b67ffccd383f917debcf99593af72197(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/invite/InviteManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/invite/InviteManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    InviteManager manager = new InviteManager(reactContext);
    instance.stopMeasure("Lcom/solravel/invite/InviteManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Fifth advertisement entry. It shares a package with PWRewardedManager but is a separate
   * wrapper with its own gate check and measurement.
   */
  public static KPRewardedManager safedk_KPRewardedManager_init_c783a3bd6cb3ab338a2f18afa9517384(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/phunware/KPRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/phunware/KPRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    KPRewardedManager manager = new KPRewardedManager(reactContext);
    instance.stopMeasure("Lcom/solravel/phunware/KPRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Called only from inside the API-level check in createNativeModules, so below API 21 neither
   * its log line nor its measurement appears.
   */
  public static LRAppUsageManager safedk_LRAppUsageManager_init_091ff779e93881be5d46846ba90de5d6(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/engage/LRAppUsageManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/engage/LRAppUsageManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    LRAppUsageManager manager = new LRAppUsageManager(reactContext);
    instance.stopMeasure("Lcom/solravel/engage/LRAppUsageManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Second engagement entry. It is added before the version check, so it is present on every API
   * level when its gate passes.
   */
  public static LRIntentManager safedk_LRIntentManager_init_6978ae7319109dab37bf608affe857a4(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/intent/LRIntentManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/intent/LRIntentManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    LRIntentManager manager = new LRIntentManager(reactContext);
    instance.stopMeasure("Lcom/solravel/intent/LRIntentManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * The other parameterless wrapper; its result is the last view manager added by
   * createViewManagers.
   */
  public static LRWebViewManager safedk_LRWebViewManager_init_a1a69d9050e63ebbcd9a2bbdf3ee04fa() {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/webview/LRWebViewManager;-><init>()V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react", "Lcom/solravel/webview/LRWebViewManager;-><init>()V");
    LRWebViewManager manager = new LRWebViewManager();
    instance.stopMeasure("Lcom/solravel/webview/LRWebViewManager;-><init>()V");
    return manager;
  }

  /**
   * Eighth advertisement entry in createNativeModules.
   */
  public static MBInterstitialManager safedk_MBInterstitialManager_init_5b68238658efce5de95a7c26ef29e68f(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/mediabrix/MBInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/mediabrix/MBInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    MBInterstitialManager manager = new MBInterstitialManager(reactContext);
    instance.stopMeasure("Lcom/solravel/mediabrix/MBInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Builds the bridge module for logging. The NativeLogger singleton that logs at the top of both
   * create methods is used directly and never passes through this or any other gate.
   */
  public static NativeLoggerManager safedk_NativeLoggerManager_init_f7f5f230c819092df3c7fe44b47a5a5e(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/logging/NativeLoggerManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/logging/NativeLoggerManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    NativeLoggerManager manager = new NativeLoggerManager(reactContext);
    instance.stopMeasure("Lcom/solravel/logging/NativeLoggerManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Ninth advertisement entry, just before PWInterstitialManager.
   */
  public static OPInterstitialManager safedk_OPInterstitialManager_init_5ed94a519afc6cf0016eba2dd0610899(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/presage/OPInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/presage/OPInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    OPInterstitialManager manager = new OPInterstitialManager(reactContext);
    instance.stopMeasure("Lcom/solravel/presage/OPInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Closes the advertisement block in createNativeModules.
   */
  public static PWInterstitialManager safedk_PWInterstitialManager_init_5ab6fb09a97fb6eafb30cb6d42c29a4f(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/phunware/PWInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/phunware/PWInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    PWInterstitialManager manager = new PWInterstitialManager(reactContext);
    instance.stopMeasure("Lcom/solravel/phunware/PWInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Second advertisement entry, right after FBRewardedManager.
   */
  public static PWRewardedManager safedk_PWRewardedManager_init_eff2902de1c81bd0c8caacdbaac64068(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/phunware/PWRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/phunware/PWRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    PWRewardedManager manager = new PWRewardedManager(reactContext);
    instance.stopMeasure("Lcom/solravel/phunware/PWRewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Second utility entry, after ConfigManager.
   */
  public static PollfishManager safedk_PollfishManager_init_2a37617bdd659fa5316890edc55ceeee(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/pollfish/PollfishManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/pollfish/PollfishManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    PollfishManager manager = new PollfishManager(reactContext);
    instance.stopMeasure("Lcom/solravel/pollfish/PollfishManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * This and the next wrapper are the last two entries of createNativeModules before nulls are
   * removed.
   */
  public static YAInterstitialManager safedk_YAInterstitialManager_init_3dee5d7e7499b292cc646e8eeadea4b8(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/youappi/YAInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/youappi/YAInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    YAInterstitialManager manager = new YAInterstitialManager(reactContext);
    instance.stopMeasure("Lcom/solravel/youappi/YAInterstitialManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }

  /**
   * Last wrapper called by createNativeModules, so its measurement is the last one recorded there.
   */
  public static YARewardedManager safedk_YARewardedManager_init_a101aaddf6696ef6647c9aaa83b1fa15(ReactApplicationContext reactContext) {
    Logger.d("ReactNative|SafeDK: Call> Lcom/solravel/youappi/YARewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    if (!DexBridge.isSDKEnabled("com.facebook.react")) {
      return null;
    }
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("com.facebook.react",
        "Lcom/solravel/youappi/YARewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    YARewardedManager manager = new YARewardedManager(reactContext);
    instance.stopMeasure("Lcom/solravel/youappi/YARewardedManager;-><init>(Lcom/facebook/react/bridge/ReactApplicationContext;)V");
    return manager;
  }
}
