/*
 * Preference-screen activity whose setup runs only while the SDK is enabled; otherwise it runs the
 * base onCreate and finishes at once without showing any settings. When enabled, onCreate reports
 * the launching intent for location monitoring and times the real setup. That setup titles the
 * screen and loads its preferences from an XML resource. Touch dispatch reports each event before
 * passing it to the base class unchanged.
 */
package com.facebook.react.devsupport;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MotionEvent;

import com.facebook.react.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

/**
 * A simple activity that lets the user turn on/off development menu item setting.
 */
public class DevSettingsActivity extends PreferenceActivity {

    /**
     * The StartTimeStats parameter only tells this constructor apart from the public one. The
     * enabled result is not used, so construction is the same either way.
     */
    private DevSettingsActivity(StartTimeStats startTimeStats) {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/devsupport/DevSettingsActivity;-><init>()V");
        // The superclass is constructed the same way whether or not the SDK is enabled.
        DexBridge.startMeasureIfSDKEnabled("com.facebook.react|Lcom/facebook/react/devsupport/DevSettingsActivity;-><init>()V");
        super();
    }

    public DevSettingsActivity() {
        Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/devsupport/DevSettingsActivity;-><init>()V");
        StartTimeStats instance = StartTimeStats.getInstance();
        this(instance);
        instance.stopMeasure("Lcom/facebook/react/devsupport/DevSettingsActivity;-><init>()V");
    }

  @Override
  public void onCreate(Bundle savedInstanceState) {
	  Logger.d("ReactNative|SafeDK: Execution> Lcom/facebook/react/devsupport/DevSettingsActivity;->onCreate(Landroid/os/Bundle;)V");
	  // The base onCreate must still run before finish, because Android raises an error for an
	  // activity whose onCreate does not call through to super.
	  if (!DexBridge.isSDKEnabled("com.facebook.react")) {
		  super.onCreate(savedInstanceState);
		  this.finish();
		  return;
	  }
	  LocationBridge.monitorLocationAccess("com.facebook.react"  ,getIntent() ,"onCreate" );
	  StartTimeStats instance = StartTimeStats.getInstance();
	  instance.startMeasure("com.facebook.react","Lcom/facebook/react/devsupport/DevSettingsActivity;->onCreate(Landroid/os/Bundle;)V");
      safedk_DevSettingsActivity_onCreate_e55c4c950aac8a67a3665a6c9248e609(savedInstanceState);
      instance.stopMeasure("Lcom/facebook/react/devsupport/DevSettingsActivity;->onCreate(Landroid/os/Bundle;)V");
  }

    public void safedk_DevSettingsActivity_onCreate_e55c4c950aac8a67a3665a6c9248e609(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read from the application's resources. The base onCreate just above has to
        // run before the preferences are added.
        setTitle(getApplication().getResources().getString(R.string.catalyst_settings_title));
        addPreferencesFromResource(R.xml.rn_dev_preferences);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
	    DexBridge.isSDKEnabled("com.facebook.react");
	    DetectTouchUtils.activityOnTouch(me);
        return super.dispatchTouchEvent(me);
    }
}
