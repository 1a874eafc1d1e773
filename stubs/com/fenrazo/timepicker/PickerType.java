/*
 * PickerType: a stand-in for the maker's picker type of its time picker (com.fenrazo.timepicker),
 * which the callers imported as base.core.picker.data.PickerType and
 * core.app.picker.config.PickerType. It tells TimePickerDialog which fields to offer.
 */
package com.fenrazo.timepicker;

public enum PickerType {
    /** Year, month, day, hour and minute: a date picker and a time picker. */
    ALL,
    /** Year, month and day only: a date picker. */
    YEAR_MONTH_DAY
}
