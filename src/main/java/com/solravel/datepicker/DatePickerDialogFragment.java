package com.solravel.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

/**
 * Shows a date picker on today's date and reports the chosen date to the given listener.
 */
public class DatePickerDialogFragment extends DialogFragment {

  private DatePickerDialog.OnDateSetListener mListener;

  public DatePickerDialogFragment() {
  }

  public DatePickerDialogFragment(DatePickerDialog.OnDateSetListener listener) {
    mListener = listener;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Calendar today = Calendar.getInstance();
    return new DatePickerDialog(getActivity(), mListener,
        today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
  }
}
