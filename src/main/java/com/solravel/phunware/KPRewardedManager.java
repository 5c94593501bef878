package com.solravel.phunware;

import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.solravel.ads.AdInstance;
import com.solravel.ads.AdOptions;
import com.solravel.ads.ShallowAdModule;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import me.kiip.sdk.Kiip;
import me.kiip.sdk.KiipFragment;
import me.kiip.sdk.Poptart;

/*
 * Rewarded ad module backed by the Kiip SDK.
 */
public class KPRewardedManager extends ShallowAdModule implements Kiip.OnContentListener {

    private static final String TAG = "KiipRewardedManager";

    // name that can be used to refer to this from React Native code
    private static final String REACT_CLASS = "KPRewardedManagerAndroid";
    private static final String START_SESSION_FAILED = "kiipStartSessionFailed";
    private static final String START_SESSION_FINISHED = "kiipStartSessionFinished";
    private static final String END_SESSION_FAILED = "kiipEndSessionFailed";
    private static final String END_SESSION_FINISHED = "kiipEndSessionFinished";

    private static final int FAILURE_CHECK_DURATION = 8000; // in milliseconds

    private static final String TEST_INTERSTITIAL_ADID = "00000";

    public KPRewardedManager(ReactApplicationContext reactContext) {
        super(reactContext);
    
        // This makes the module wait for setTargeting before it can show, because
        // __showInterstitial refuses until didInitialize is set.
        setMustInitialize();
    }

    // Sets the Kiip user id and content listener, and starts the session on first call.
    @Override
    @ReactMethod
    public void setTargeting(final ReadableMap targetingDescription) {
        super.setTargeting(targetingDescription);

        String username = targetingDescription.getString("userId");
        Kiip.getInstance().setUserId(username);
        // The listener is registered before the session starts, so reward content that arrives
        // during or after the session reaches onContent.
        Kiip.getInstance().setOnContentListener(KPRewardedManager.this);

        // The session starts only on the first call. Later calls just replace the user id and the
        // content listener.
        if (!this.didInitialize()) {
            this.setDidInitialize();
            startSession();
        }
    }

    @ReactMethod
    public void setup(final ReadableMap setupDescription) {
    }

    @Override
    @ReactMethod
    public void fetch(final ReadableMap descr, final Callback success, final Callback failure) {
        super.fetch(descr, success, failure);
    }

    @Override
    @ReactMethod
    public void prepare(final ReadableMap descr, @Nullable final Callback cb) {
        super.prepare(descr, cb);
    }

    @Override
    @ReactMethod
    public void show(final ReadableMap descr, @Nullable final Callback cb) {
        super.show(descr, cb);
    }

    @Override
    @ReactMethod
    public void hasAdReady(final String placement, final Callback callback) {
        super.hasAdReady(placement, callback);
    }

    @Override
    @ReactMethod
    public void clear(final String placement) {
        super.clear(placement);
    }

    @Override
    @ReactMethod
    public void reset() {
        super.reset();
    }

    // for AdModule:
    //   To announce support for preloading, return true
    @Override
    public Boolean allowsPreloading() {
        return false;
    }

    // To announce support for rewarding (as this is a rewarded module), return true
    @Override
    public Boolean givesRewards() {
        return true;
    }

    // for AdModule:
    //   Return the expected placement for testing.
    @Override
    public String getTestPlacement() {
        return TEST_INTERSTITIAL_ADID;
    }

    // for AdModule:
    //   Return whatever string you use to represent this ad type. (e.g., "interstitial", "inline").
    @Override
    public String getAdType() {
        return "rewarded";
    }

    // for AdModule:
    //   To help with tracking analytics.
    @Override
    public String getProductShortName() {
        return "kiip";
    }

    // for AdModule:
    //   To help with tracking analytics.
    @Override
    public String getMediatorShortName() {
        return "engage";
    }

    // for AdModule:
    //   If your creation process is not a singular, synchronous process, just return null. Otherwise, return a new AdInstance.
    @Override
    protected AdInstance __createInterstitial(String placement, AdOptions options) {
        // Returning null means instances are not built synchronously here, and preloading is also
        // declined above.
        return null;
    }

    // for AdModule:
    //   If your creation process is not a singular, synchronous process, you can do nothing here.
    @Override
    protected void __loadInterstitial(AdInstance interstitial) {

    }

   // for AdModule:
   //   Removes the SDK's reference to the underlying, platform-specific interstitial ad.
   @Override
   protected void __tearDownInterstitial(AdInstance interstitial) {
      // Intentionally a no-op.
   }

   // for AdModule:
   //   Displays the platform-specific interstitial ad.
   @Override
   protected boolean __showInterstitial(final AdInstance interstitial) {

      final String momentName = interstitial.placement;

      // The session must have been started before a moment can be shown.
      if (!this.didInitialize()) {
          Log.w(TAG, "SDK not initialized (to show)");
          return false;
      }

      String curMethod = "showPoptart";
      Log.d(TAG, curMethod);

      // The fragment is read once, before the asynchronous saveMoment, and all three steps below
      // use that same reference.
      final KiipFragment kiipFragment = getMainActivity().getKiipFragment();

      Kiip.getInstance().saveMoment(momentName, new Kiip.Callback() {
          @Override
          public void onFinished(Kiip k, final Poptart poptart) {
              final String curMethod = "saveMoment onFinished";
              Log.d(TAG, curMethod);

              // A null poptart means the moment was saved but there is no reward to show, so the
              // show is failed.
              if (poptart == null) {
                  String reason = "No reward to give";
                  Log.d(TAG, "Successful moment but no reward to give.");
                  
                  interstitial.showFailed(reason);
              }
              else {
                 KiipFragment frag = kiipFragment;
                 DialogInterface.OnShowListener onShow = new DialogInterface.OnShowListener() {
                    @Override
                       public void onShow(DialogInterface dialog) {
                       Log.d(TAG, "showPoptart onShow");

                       interstitial.showSucceeded();
                       // The placement counts as showing only once the dialog is actually on
                       // screen. Dismissal or saveMoment failure returns it to idle.
                       setIsShowing(momentName);

                       interstitial.getEmitter().fireEvent("onAdPresent");
                    }
                 };
                 // The listeners must be attached before showPoptart so the dialog's show and
                 // dismiss reach the instance. With a null fragment nothing is shown, and only the
                 // delayed check below can end the show.
                 if (frag != null) {
                    frag.setOnShowListener(onShow);
                 }

                 frag = kiipFragment;
                 DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
                    @Override
                       public void onDismiss(DialogInterface dialog) {
                       Log.d(TAG, "showPoptart onDismiss");

                       interstitial.getEmitter().fireEvent("onAdDismiss");

                       setIsIdle(momentName);
                    }
                 };
                 if (frag != null) {
                    frag.setOnDismissListener(onDismiss);
                 }

                 frag = kiipFragment;
                 if (frag != null) {
                    frag.showPoptart(poptart);
                 }
              }
          }

          @Override
          public void onFailed(Kiip k, Exception e) {
              final String curMethod = "saveMoment onFailed";
              Log.w(TAG, curMethod + ": " + e.getMessage());

              interstitial.showFailed(e.getMessage());
              setIsIdle(momentName);
          }
      });

      // Fail the show if no decision has been reached within the check duration.
      Handler handler = new Handler(); 
      Runnable runnable = new Runnable() { 
          @Override
          public void run() {
              if (interstitial.showDecisionPending()) {
                  interstitial.showFailed("Never got onShow callback");
              }
          } 
      }; 
      // The check runs 8000 ms after the show request, on the looper of the thread that called
      // this method. It fails the show only if neither showSucceeded nor showFailed has settled it
      // by then.
      handler.postDelayed(runnable, FAILURE_CHECK_DURATION); 

      // True only means the moment was requested. The real outcome reaches the instance later
      // through showSucceeded or showFailed.
      return true;
   }

    @Override
    public Map<String, Object> getConstants() {
        // These names are exported under EVENTS so that JavaScript can subscribe to the session
        // events sent by startSession. They must match the strings passed to sendEvent.
        final List<String> myEvents = new ArrayList<String>();
        myEvents.add(START_SESSION_FAILED);
        myEvents.add(START_SESSION_FINISHED);
        myEvents.add(END_SESSION_FAILED);
        myEvents.add(END_SESSION_FINISHED);

        final Map<String, Object> constants = super.getConstants();
        constants.put("EVENTS", myEvents);

        return constants;
    }

    private void startSession() {
        String curMethod = "startSession";

        Log.d(TAG, curMethod);

        Kiip.getInstance().startSession(new Kiip.Callback() {
            @Override
            public void onFailed(Kiip kiip, Exception error) {
                String curMethod = "kiipStartSessionFailed";
                Log.d(TAG, curMethod + ": " + error);

                sendEvent(START_SESSION_FAILED);
            }

            @Override
            public void onFinished(Kiip kiip, Poptart poptart) {
                String curMethod = "kiipStartSessionFinished kiip";
                Log.d(TAG, curMethod + ": " + kiip);

                curMethod = "kiipStartSessionFinished poptart";
                Log.d(TAG, curMethod + ": " + poptart);

                sendEvent(START_SESSION_FINISHED);
            }
        });		
    }

    @Override
    public void onContent(String achievementId, int quantity, String tid, String signature) {
        Log.i(TAG, "onContent: " + achievementId + ", " + quantity);

        WritableNativeMap map = new WritableNativeMap();
        map.putString("contentId", achievementId);
        map.putString("transactionId", tid);
        map.putString("signature", signature);
        map.putInt("amount", quantity);

        // Rewards go to the module's current ad instance, not to a specific placement. The Kiip
        // quantity becomes "amount".
        this.getAdInstance().getEmitter().fireEvent("onAdRewarded", map);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}
