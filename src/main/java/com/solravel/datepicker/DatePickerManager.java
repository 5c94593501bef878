/*
 * React Native module that opens a native date picker dialog and forwards the chosen date to
 * JavaScript as a "datePickerDidSelectDate" event. A fresh listener and dialog fragment are built
 * on each call, and the listener turns the picker's year, month and day into a map for the event.
 */
package com.solravel.datepicker;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.widget.DatePicker;

import com.solravel.AffinityBaseModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class DatePickerManager extends AffinityBaseModule {
  private static final String TAG = "DatePickerManager";

  private static final String FRAGMENT_ID = "datePicker";

  public DatePickerManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "DatePickerManagerAndroid";
  }

  @ReactMethod
  public void showDatePickerDialog() {
    LROnDateSetListener dateSetListener = new LROnDateSetListener();

    // Each call shows a new fragment under the same tag, so repeated calls can stack more than one
    // dialog.
    DialogFragment df = new DatePickerDialogFragment(dateSetListener);
    FragmentManager fm = getActivity().getFragmentManager();

    if (df != null) {
      df.show(fm, FRAGMENT_ID);
    }
  }

  /**
   * Inner class, so it can call the enclosing module's sendEvent.
   */
  private class LROnDateSetListener implements DatePickerDialog.OnDateSetListener {

    // This is called when the user selects a date
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
      WritableMap map = new WritableNativeMap();

      map.putInt("year", year);
      // The month is passed through unchanged, zero-based as Android's DatePicker reports it: the
      // first month arrives as 0.
      map.putInt("month", month);
      map.putInt("day", day);

      sendEvent("datePickerDidSelectDate", map);
    }
  }
}
