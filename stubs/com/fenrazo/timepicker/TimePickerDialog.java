/*
 * TimePickerDialog: a stand-in for the maker's date/time picker dialog com.fenrazo.timepicker,
 * used by BloodPressureFragment and BloodGlucoseFragment. A DialogFragment, shown
 * with show(FragmentManager, tag). It shows android's DatePicker as spinners (the callers ask for
 * PickerType.YEAR_MONTH_DAY only). The date is kept between the minimum and maximum time and opens
 * at the selected time given (now if none). With cyclic off the wheels stop at their ends instead
 * of wrapping round. The theme colour tints the title and the buttons. "确定" hands 00:00:00 of the
 * chosen day in milliseconds once to the OnTimeSelectListener and closes (a time outside the range
 * is moved to its nearest end); "取消" closes.
 */
package com.fenrazo.timepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private long minMillis = Long.MIN_VALUE;
    private long maxMillis = Long.MAX_VALUE;
    private long selectedMillis;
    private boolean cyclic = true;
    private int themeColor;
    private boolean hasThemeColor;
    private String title;
    private OnTimeSelectListener timeSelectListener;

    private DatePicker datePicker;

    public TimePickerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);

        datePicker = new DatePicker(getActivity(), null, 0, android.R.style.Widget_DatePicker);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        if (minMillis != Long.MIN_VALUE) {
            datePicker.setMinDate(minMillis);
        }
        if (maxMillis != Long.MAX_VALUE) {
            datePicker.setMaxDate(maxMillis);
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(selectedMillis > 0 ? selectedMillis : System.currentTimeMillis());
        datePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // The picker sets its wheels' wrapping anew on every change.
                        applyCyclic(view);
                    }
                });
        applyCyclic(datePicker);
        content.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setView(content);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deliver(getChosenMillis());
            }
        });
        builder.setNegativeButton("取消", null);
        final AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (!hasThemeColor) {
                    return;
                }
                Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button cancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                if (ok != null) {
                    ok.setTextColor(themeColor);
                }
                if (cancel != null) {
                    cancel.setTextColor(themeColor);
                }
                TextView titleView = dialog.findViewById(android.R.id.title);
                if (titleView != null) {
                    titleView.setTextColor(themeColor);
                }
            }
        });
        return dialog;
    }

    /**
     * The time shown by the wheels, moved into the range if it lies outside.
     */
    private long getChosenMillis() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        long millis = chosen.getTimeInMillis();
        if (millis < minMillis) {
            millis = minMillis;
        }
        if (millis > maxMillis) {
            millis = maxMillis;
        }
        return millis;
    }

    private void deliver(long millis) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(this, millis);
        }
    }

    private void applyCyclic(View view) {
        if (cyclic) {
            return;
        }
        if (view instanceof NumberPicker) {
            ((NumberPicker) view).setWrapSelectorWheel(false);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyCyclic(group.getChildAt(i));
            }
        }
    }

    public static class Builder {
        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setMinMillis(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public Builder setMaxMillis(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        public Builder setSelectedMillis(long millis) {
            dialog.selectedMillis = millis;
            return this;
        }

        public Builder setType(PickerType type) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            dialog.hasThemeColor = true;
            return this;
        }

        public Builder setTitleText(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setOnTimeSelectListener(OnTimeSelectListener listener) {
            dialog.timeSelectListener = listener;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
