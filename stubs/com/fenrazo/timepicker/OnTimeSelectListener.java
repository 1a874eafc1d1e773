/*
 * OnTimeSelectListener: a stand-in for the maker's time picker callback (com.fenrazo.timepicker),
 * used by BloodGlucoseFragment and BloodPressureFragment. It gets the chosen time once, when the
 * user confirms TimePickerDialog.
 */
package com.fenrazo.timepicker;

public interface OnTimeSelectListener {
    void onTimeSelect(TimePickerDialog timePickerDialog, long millis);
}
