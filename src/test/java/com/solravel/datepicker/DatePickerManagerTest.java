/*
 * Checks that a date picked in the dialog opened by showDatePickerDialog reaches JS as a
 * datePickerDidSelectDate event, by clicking the positive button and capturing what is printed.
 */
package com.solravel.datepicker;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.solravel.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatePickerManagerTest {

    @Test
    public void thePickedDateReachesJs() throws Exception {
        String out = AppHost.runBundle("DatePickerManagerAndroid.showDatePickerDialog()\n", null);
        assertTrue(out, out.contains("host: dialog DatePickerDialog \n"));

        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // 29 February 2024 is a leap day, so the date survives the dialog only if its year is
        // kept.
        dialog.updateDate(2024, Calendar.FEBRUARY, 29);
        PrintStream console = System.out;
        ByteArrayOutputStream events = new ByteArrayOutputStream();
        // System.out is swapped only around the click so the captured text holds just the event,
        // and finally restores the console even if onClick throws.
        System.setOut(new PrintStream(events, true));
        try {
            dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        } finally {
            System.setOut(console);
        }
        // month is 1 because Calendar months count from zero.
        assertEquals("event datePickerDidSelectDate {\"year\":2024,\"month\":1,\"day\":29}\n", events.toString());
    }
}
