/*
 * OnDateSetListener: a stand-in for the maker's time picker callback (com.fenrazo.timepicker),
 * which BloodPressureFragment imported as base.core.picker.listener.OnDateSetListener. It gets
 * the chosen time once, when the user confirms TimePickerDialog.
 */
package com.fenrazo.timepicker;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerDialog, long millis);
}
