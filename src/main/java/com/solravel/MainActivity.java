/*
 * Hosts the React Native screen and starts the ad and engagement libraries it uses. onCreate
 * stores any launch URI with Invite, calls initLibraries (AdColony, Presage, Phunware, Kiip, then
 * the location permission check) and passes the React instance manager to LREventEmitter, which
 * onPause and onResume then use to send events to JavaScript. A PostponedRunQueue made in the
 * constructor is triggered on the UI thread by triggerQueuedTasks and reset in onDestroy.
 * onCreate, onNewIntent and onDestroy first call DexBridge.isSDKEnabled; when it returns false
 * they only call the superclass, and onCreate and onNewIntent also finish the activity.
 */
package com.solravel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.solravel.adcolony.ACInterstitialManager;
import com.solravel.ads.AdProvider;
import com.solravel.invite.Invite;
import com.solravel.logging.NativeLogger;
import com.solravel.util.PostponedRunQueue;
import com.solravel.util.Utils;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.UiThreadUtil;
import com.inmarket.m2m.M2MBeaconMonitor;
import com.mediabrix.android.api.MediabrixAPI;
import com.phunware.advertising.PwAdvertisingModule;
import com.phunware.core.PwCoreSession;
import com.phunware.core.PwLog;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import io.presage.Presage;

import java.util.LinkedList;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.KiipFragment;

public class MainActivity extends ReactActivity
{
    private static final String KIIP_TEST_APP_KEY = "YOUR_KIIP_TEST_APP_KEY";
    private static final String KIIP_TEST_APP_SECRET = "YOUR_KIIP_TEST_APP_SECRET";
    /**
     * Tag given to the Kiip fragment when initKiip adds it to the fragment manager.
     */
    private static final String KIIP_TAG = "kiip_fragment_tag";
    private static final String TAG = "AffinityMainActivity";

    /**
     * Set only in initKiip, so it stays null until onCreate has reached initLibraries, and for
     * good if onCreate returned early.
     */
    private KiipFragment mKiipFragment;
    /**
     * Built in the constructor, so triggerQueuedTasks and onDestroy never see it null.
     */
    private PostponedRunQueue mPostponedRunQueue;

    public MainActivity()
    {
        // The measurement started here is stopped at the end of the constructor, so it spans only
        // the queue creation.
        Logger.d("ReactNative|SafeDK: Execution> Lcom/solravel/MainActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/solravel/MainActivity;-><init>()V");
        mPostponedRunQueue = new PostponedRunQueue();
        StartTimeStats.getInstance().stopMeasure("Lcom/solravel/MainActivity;-><init>()V");
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is
     * used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName()
    {
        return "SolraVel";
    }

    /**
     * Creates a delegate whose root view is an RNGestureHandlerEnabledRootView.
     **/
    @Override
    protected ReactActivityDelegate createReactActivityDelegate()
    {
        // The activity is passed twice: typed as MainActivity for the root view the delegate
        // builds, and as ReactActivity for the base delegate.
        return new MainActivityDelegate(this, this, getMainComponentName());
    }

    /**
     * Runs once, from onCreate after super.onCreate, so the fragment manager used by initKiip is
     * already set up.
     */
    private void initLibraries()
    {
        NativeLogger.getInstance().log("main_activity_init_libraries");

        initAdColony();
        initPresage();
        initPhunware();
        initKiip();

        // When permission is missing, the request runs asynchronously and its outcome arrives
        // later in onRequestPermissionsResult.
        if (!M2MBeaconMonitor.checkLocationPermission(this))
        {
            M2MBeaconMonitor.requestLocationPermission(this, true);
            Log.i(TAG, "InMarket: CHECKING for permission");
        }
        else
        {
            Log.i(TAG, "InMarket: HAS permission");
        }
    }

    private void initAdColony()
    {
        // The app id and zone ids both come from ACInterstitialManager's static getters.
        AdColony.configure(this, new AdColonyAppOptions(),
                ACInterstitialManager.getAppId(),
                ACInterstitialManager.getZoneIds());
    }

    private void initPhunware()
    {
        PwCoreSession.getInstance().registerKeys(this);

        // Phunware's own log output is switched off after its keys are registered.
        PwLog.setShowLog(false);
    }

    private void initPresage()
    {
        Presage presage;

        // Get presage instance
        presage = Presage.getInstance();

        // Start presage
        presage.start("YOUR_PRESAGE_API_KEY", this);
    }

    private void initKiip()
    {
        // Kiip is initialized with the Application rather than the activity, and test mode is
        // turned off right after.
        Kiip.init(getApplication(), "YOUR_KIIP_APP_KEY", "YOUR_KIIP_APP_SECRET");
        Kiip.getInstance().setTestMode(false);

        mKiipFragment = new KiipFragment();
        // Each call installs a new, empty LinkedList as the default queue.
        KiipFragment.setDefaultQueue(new LinkedList<>());
        // add(fragment, tag) attaches the fragment without a view container; commit is
        // asynchronous, so the fragment is attached later, not by the time this method returns.
        getFragmentManager().beginTransaction()
                .add(mKiipFragment, KIIP_TAG)
                .commit();

        Log.d(TAG, "Kiip initialized");

        // Kiip is reported to AdProvider as initialized once the fragment transaction has been
        // committed.
        AdProvider.setDidInitialize("kiip");
    }

    /**
     * Returns null if initKiip has not run.
     */
    public KiipFragment getKiipFragment()
    {
        return mKiipFragment;
    }

    public void triggerQueuedTasks()
    {
        // Callable from any thread; the queue is always triggered on the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                mPostponedRunQueue.trigger();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me)
    {
        // Every touch event goes to DetectTouchUtils before normal dispatch; the result of the
        // isSDKEnabled call does not change that path.
        DexBridge.isSDKEnabled("com.facebook.react");
        DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/solravel/MainActivity;->onCreate(Landroid/os/Bundle;)V");
        // When the check fails, super.onCreate is still required by Android before finish; nothing
        // else runs, so no libraries start and LREventEmitter gets no manager.
        if (!DexBridge.isSDKEnabled("com.facebook.react"))
        {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.facebook.react", getIntent(), "onCreate");
        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/solravel/MainActivity;->onCreate(Landroid/os/Bundle;)V");
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/solravel/MainActivity;->onCreate(Landroid/os/Bundle;)V");
        // The launching flag set here is cleared again in onStart and in onDestroy.
        StartTimeStats.getInstance().setLaunching(true, StartTimeStats.LaunchStatus.LauncherActivity);

        NativeLogger.getInstance().log("main_activity_start");

        // The superclass runs first so the React delegate exists before the intent is processed
        // and libraries start.
        super.onCreate(savedInstanceState);

        // process intent
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        // Only the launch intent's URI is stored; intents arriving later through onNewIntent are
        // just logged.
        if (data != null)
        {
            Log.d(TAG, "Intent Data " + data.toString());
            Invite.getInstance().setInviteUrl(data.toString());
        }

        if (action != null)
            Log.d(TAG, "Intent action " + action);

        initLibraries();

        NativeLogger.getInstance().log("main_activity_get_react_native_host");

        // The manager comes from the host supplied by ReactActivity and is handed to
        // LREventEmitter, whose sendJSEvent is used later by onPause and onResume.
        ReactInstanceManager manager = getReactNativeHost().getReactInstanceManager();
        LREventEmitter.setReactInstanceManager(manager);
        StartTimeStats.getInstance().stopMeasure("Lcom/solravel/MainActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    @Override
    public void onDestroy()
    {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/solravel/MainActivity;->onDestroy()V");
        if (!DexBridge.isSDKEnabled("com.facebook.react"))
        {
            super.onDestroy();
            return;
        }
        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/solravel/MainActivity;->onDestroy()V");
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/solravel/MainActivity;->onDestroy()V");

        // The queue is reset and Phunware advertising cleaned up before the superclass tears the
        // activity down.
        mPostponedRunQueue.reset();
        PwAdvertisingModule.getInstance().cleanUp(this);

        super.onDestroy();

        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
        StartTimeStats.getInstance().stopMeasure("Lcom/solravel/MainActivity;->onDestroy()V");
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/solravel/MainActivity;->onNewIntent(Landroid/content/Intent;)V");
        // Same check as in onCreate: when it fails, the superclass still gets the intent and the
        // activity is finished.
        if (!DexBridge.isSDKEnabled("com.facebook.react"))
        {
            super.onNewIntent(intent);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.facebook.react", intent, "onNewIntent");
        StartTimeStats.getInstance().startMeasure("com.facebook.react", "Lcom/solravel/MainActivity;->onNewIntent(Landroid/content/Intent;)V");

        Log.d(TAG, "onNewIntent: " + intent.getAction());

        super.onNewIntent(intent);

        StartTimeStats.getInstance().stopMeasure("Lcom/solravel/MainActivity;->onNewIntent(Landroid/content/Intent;)V");
    }

    @Override
    protected void onStart()
    {
        Logger.d("SafeDK|SafeDK: Launcher> Lcom/solravel/MainActivity;->onStart()V");
        Log.d("Profiling", "MainActivity onStart");

        super.onStart();

        // The cast assumes the application class is MainApplication; any other class throws
        // ClassCastException here.
        MainApplication application = (MainApplication) getApplicationContext();
        if (application.allowInMarketEngagements())
            application.showInMarketIfAvailable();

        StartTimeStats.getInstance().setLaunching(false, StartTimeStats.LaunchStatus.LauncherActivity);
    }

    @Override
    protected void onPause()
    {
        Log.d("Profiling", "MainActivity onPause");

        // JavaScript gets onPause after the superclass has paused, and Mediabrix is told last.
        super.onPause();

        // pass the onPause() event onto JS
        LREventEmitter.sendJSEvent("onPause");

        // mediabrix
        MediabrixAPI.getInstance().onPause(this);
    }

    @Override
    protected void onResume()
    {
        Log.d("Profiling", "MainActivity onResume");

        super.onResume();

        // for facebook Marketing integration
        AppEventsLogger.activateApp(getApplicationContext());

        // Notify Mediabrix
        MediabrixAPI.getInstance().onResume(this);

        // pass the onResume() event onto JS
        LREventEmitter.sendJSEvent("onResume");
    }

    @Override
    protected void onStop()
    {
        Log.w(TAG, "onStop");
        Log.w(TAG, " ");

        super.onStop();
    }

    @Override
    public void onLowMemory()
    {
        Log.w(TAG, "Low Memory!");
        // Logs the share of memory that Utils reports as available, before the superclass handles
        // the callback.
        Log.w(TAG, "Available: " + Utils.getPercentageMemoryAvailable());

        super.onLowMemory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The result goes to the shared callback manager held by MainApplication after the
        // superclass has handled it.
        MainApplication.getCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Every permission result, whatever the request code, goes to M2MBeaconMonitor, and its
        // boolean alone picks which line is logged.
        boolean result = M2MBeaconMonitor.onRequestPermissionResult(requestCode, permissions, grantResults);

        if (result)
            Log.i(TAG, "InMarket: Permission GRANTED");
        else
            Log.i(TAG, "InMarket: Permission DENIED");
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

}
