/*
 * PickerType: a stand-in for the maker's picker type of its time picker (com.fenrazo.timepicker).
 * It tells TimePickerDialog which fields to offer; the callers use YEAR_MONTH_DAY only.
 */
package com.fenrazo.timepicker;

public enum PickerType {
    /** Year, month and day only: a date picker. */
    YEAR_MONTH_DAY
}
