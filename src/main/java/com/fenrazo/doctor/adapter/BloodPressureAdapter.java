/*
 * Binds blood-pressure readings to table rows with alternating background colours. Each row has a
 * home or clinic badge, an average badge, the measure time, a "systolic/diastolic/pulse" value, a
 * level label and, for clinic readings, the arm used. The value turns red for the three
 * hypertension grades. setItems swaps in a new list and redraws all rows, and a null list gives
 * zero rows.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.sdk.model.PatientBpModel;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BloodPressureAdapter extends RecyclerView.Adapter<BloodPressureAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    public List<PatientBpModel> items = new ArrayList<>();
    public Context context;

    public BloodPressureAdapter(Context c, List<PatientBpModel> src) {
        context = c;
        items = src;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.item_blood_pressure_history, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull BloodPressureAdapter.ViewHolder holder, int position) {
        // As in the glucose adapter, a null list is covered by getItemCount returning 0, so this
        // line is not reached for it.
        PatientBpModel model = items.get(position);
        if (null == model) {
            return;
        }
        // Even positions (0, 2, 4) get itemColorEven and odd positions get itemColorOdd.
        if (isEvenPosition(position)) {
            holder.itemLayout.setBackgroundColor(context.getColor(R.color.itemColorEven));
        } else {
            holder.itemLayout.setBackgroundColor(context.getColor(R.color.itemColorOdd));
        }
        String pressureType = model.getPressureType();
        // Type "1" is a green home badge and "0" is a blue clinic badge. Any other type leaves the
        // badge as the recycled row last had it.
        if ("1".equals(pressureType)) {
            holder.placeButton.setBackground(context.getDrawable(R.drawable.circular_green));
            holder.placeButton.setText(R.string.home);
        } else if ("0".equals(pressureType)) {
            holder.placeButton.setBackground(context.getDrawable(R.drawable.circular_blue));
            holder.placeButton.setText(R.string.clinic);
        }
        String dataType = model.getDataType();
        // The average badge appears only for clinic readings whose dataType is "average".
        // INVISIBLE keeps its space in the layout, so rows stay aligned.
        if ("0".equals(pressureType) && "average".equals(dataType)) {
            holder.averageButton.setVisibility(View.VISIBLE);
        } else {
            holder.averageButton.setVisibility(View.INVISIBLE);
        }
        String originalTime = model.getMeasureTime();
        String userDisplayTime = DateUtils.convertFormat(originalTime,
                "yyyy-MM-dd HH:mm:ss",
                "MM-dd HH:mm");
        holder.measureTimeText.setText(userDisplayTime);
        int systolic = model.getSystolic();
        int diastolic = model.getDiastolic();
        int pulse = model.getPulse();
        // The three int values fill the template in the order systolic, diastolic, pulse.
        String measureStr = String.format(context.getString(R.string.blood_pressure_value),
                systolic, diastolic, pulse);
        holder.measureValueText.setText(measureStr);
        // The colour is reset to black on every bind so a recycled red row is restored. Only the
        // High1 to High3 cases below turn it red again.
        holder.measureValueText.setTextColor(context.getColor(R.color.black));

        String bloodPressureLevel;
        String level = model.getBplevel();
        // A null or empty level shows "- -". A non-empty level not in the switch falls through to
        // the default and shows normal.
        if (TextUtils.isEmpty(level)) {
            holder.levelText.setText("- -");
        } else {
            switch (level) {
                case "Normal":
                    bloodPressureLevel = "正常";
                    break;
                case "NormalHigh":
                    bloodPressureLevel = "高值";
                    break;
                case "Low":
                    bloodPressureLevel = "低值";
                    break;
                case "High1":
                    bloodPressureLevel = "一级";
                    holder.measureValueText.setTextColor(context.getColor(R.color.lowRed));
                    break;
                case "High2":
                    bloodPressureLevel = "二级";
                    holder.measureValueText.setTextColor(context.getColor(R.color.lowRed));
                    break;
                case "High3":
                    bloodPressureLevel = "三级";
                    holder.measureValueText.setTextColor(context.getColor(R.color.lowRed));
                    break;
                default:
                    bloodPressureLevel = "正常";
                    break;
            }
            holder.levelText.setText(bloodPressureLevel + "");
        }

        String hand = model.getHand();
        // The arm is shown only for clinic readings, as left or right. Every other case writes a
        // single space so a recycled row's old arm does not remain.
        if ("0".equals(pressureType) && "left".equals(hand)) {
            holder.handText.setText("左");
        } else if ("0".equals(pressureType) && "right".equals(hand)) {
            holder.handText.setText("右");
        } else {
            holder.handText.setText(" ");
        }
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
    public void setItems(List<PatientBpModel> src) {
        items = src;
        notifyDataSetChanged();
    }

    /**
     * Tests the lowest bit, so 6 & 1 is 0 and counts as even, while 7 & 1 is 1 and counts as odd.
     */
    public final boolean isEvenPosition(int position) {
        return (position & 1) != 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public Button placeButton;
        public Button averageButton;
        public TextView measureTimeText;
        public TextView measureValueText;
        public TextView levelText;
        public TextView handText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public final void bindViews(View view) {
            itemLayout = view.findViewById(R.id.item_blood_pressure_layout);
            placeButton = view.findViewById(R.id.sign_measure_place);
            averageButton = view.findViewById(R.id.sign_average);
            measureTimeText = view.findViewById(R.id.measure_time);
            measureValueText = view.findViewById(R.id.measure_value);
            levelText = view.findViewById(R.id.blood_pressure_level);
            handText = view.findViewById(R.id.measure_hand);
        }
    }
}
