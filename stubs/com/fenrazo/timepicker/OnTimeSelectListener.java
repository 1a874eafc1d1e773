/*
 * OnTimeSelectListener: a stand-in for the maker's time picker callback (com.fenrazo.timepicker),
 * which BloodGlucoseFragment imported as core.app.picker.listener.OnTimeSelectListener (and
 * BloodPressureFragment, under another name, as base.core.picker.listener.OnDateSetListener). It gets
 * the chosen time once, when the user confirms TimePickerDialog.
 */
package com.fenrazo.timepicker;

public interface OnTimeSelectListener {
    void onTimeSelect(TimePickerDialog timePickerDialog, long millis);
}
