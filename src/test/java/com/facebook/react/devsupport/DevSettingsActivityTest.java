package com.facebook.react.devsupport;

import android.preference.CheckBoxPreference;

import com.facebook.react.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DevSettingsActivityTest {

    @Before
    @After
    public void restore() {
        System.clearProperty("safedk.disabled");
    }

    @Test
    public void showsTheDevPreferencesUnderItsTitle() {
        DevSettingsActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).setup().get();
        assertEquals("React Native Dev Settings", activity.getTitle().toString());
        assertEquals(activity.getString(R.string.catalyst_settings_title), activity.getTitle().toString());
        CheckBoxPreference menu = (CheckBoxPreference) activity.findPreference("developer_menu_enabled");
        assertEquals("Development menu", menu.getTitle().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void finishesWithoutPreferencesWhenTheGateIsOff() {
        System.setProperty("safedk.disabled", "com.facebook.react");
        DevSettingsActivity activity = Robolectric.buildActivity(DevSettingsActivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertNull(activity.getPreferenceScreen());
    }
}
