/*
 * Binds blood-glucose readings to table rows with alternating background colours. Each row shows
 * the measure time reformatted to month-day and hour-minute, a value coloured by measure status,
 * and the period name. setItems swaps in a new list and redraws all rows, and a null list gives
 * zero rows.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.sdk.model.PatientGlucoseModel;

import app.util.DateUtils;

import app.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class BloodGlucoseAdapter extends RecyclerView.Adapter<BloodGlucoseAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    public List<PatientGlucoseModel> items = new ArrayList<>();
    public Context context;

    public BloodGlucoseAdapter(Context c, List<PatientGlucoseModel> src) {
        context = c;
        items = src;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.item_blood_glucose_history, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodGlucoseAdapter.ViewHolder holder, int position) {
        String originalTime;
        // There is no null-list check here. RecyclerView binds only positions below getItemCount,
        // which returns 0 for a null list.
        PatientGlucoseModel model = items.get(position);
        if (null == model) {
            return;
        }
        // Rows alternate colours: positions 0, 2, 4… use itemColorEven, 1, 3, 5… itemColorOdd.
        if (isEvenPosition(position)) {
            holder.itemLayout.setBackgroundColor(context.getColor(R.color.itemColorEven));
        } else {
            holder.itemLayout.setBackgroundColor(context.getColor(R.color.itemColorOdd));
        }
        // The time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "MM-dd HH:mm", dropping the
        // year and seconds.
        originalTime = model.getMeasureTime();
        String userDisplayTime = DateUtils.convertFormat(originalTime,
                "yyyy-MM-dd HH:mm:ss",
                "MM-dd HH:mm");
        holder.measureTimeText.setText(userDisplayTime);
        String measureStatus = model.getMeasureStatus();
        // Status "1" colours the value red and "3" colours it orange. Any other status is reset to
        // black, which also clears the colour left on a recycled row.
        if ("1".equals(measureStatus)) {
            holder.measureValueText.setTextColor(context.getColor(R.color.lowRed));
        } else if ("3".equals(measureStatus)) {
            holder.measureValueText.setTextColor(context.getColor(R.color.highOrange));
        } else {
            holder.measureValueText.setTextColor(context.getColor(R.color.normalBlack));
        }
        //测量值为999.0时显示“其他”
        double originalValue = model.getMeasureValue();
        // Every value other than 999.0 is turned into display text by
        // PreferenceStore.formatMeasureTag.
        String userUnitValue = 999.0 == originalValue ? "其他"
                : PreferenceStore.formatMeasureTag(originalValue);
        holder.measureValueText.setText(userUnitValue);
        holder.measurePeriodText.setText(model.getMeasurePeriodName());
    }

    @Override
    public int getItemCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    /**
     * Stores the given list reference, which may be null, and rebinds every row.
     */
    public void setItems(List<PatientGlucoseModel> src) {
        items = src;
        notifyDataSetChanged();
    }

    /**
     * Checks the lowest bit. For example, 4 & 1 is 0, so position 4 is even, and 5 & 1 is 1, so
     * position 5 is odd.
     */
    public final boolean isEvenPosition(int position) {
        return (position & 1) != 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView measureTimeText;
        public TextView measureValueText;
        public TextView measurePeriodText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View view) {
            itemLayout = view.findViewById(R.id.item_blood_glucose_layout);
            measureTimeText = view.findViewById(R.id.measure_time);
            measureValueText = view.findViewById(R.id.measure_value);
            measurePeriodText = view.findViewById(R.id.measure_period);
        }
    }
}
