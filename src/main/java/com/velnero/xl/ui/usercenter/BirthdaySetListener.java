/*
 * Turns the date chosen in a date picker dialog into text and shows it in the activity's birthday
 * field.
 */
package com.velnero.xl.ui.usercenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import hirondelle.date4j.DateTime;

class BirthdaySetListener implements DatePickerDialog.OnDateSetListener {

    final ModifyUserInfoActivity activity;

    BirthdaySetListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0 while date4j months start at 1, so a picked month index of
        // 0 becomes month 1.
        DateTime dateParts = DateTime.forDateOnly(year, monthOfYear + 1, dayOfMonth);
        // The pattern writes a four-digit year, a two-digit month and a two-digit day, joined by
        // hyphens.
        activity.birthdayView.setContent(dateParts.format("YYYY-MM-DD"));
    }
}
