/*
 * Renders the message center in a RecyclerView, one row per MessageModel. onBindViewHolder first
 * fills the common header: unread marker, type label, patient name and time. It then branches on
 * the message type: 3 and 4 show the appointment section, 1 the blood glucose section, 2 the blood
 * pressure section and 5 the consultation text, and each branch hides the other sections. Field
 * access in each branch sits in a try block that logs a ClassCastException instead of failing the
 * bind. Row taps go to OnMessageClickListener, which must be set through setClickListener before a
 * row is tapped.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.sdk.model.MessageModel;

import app.util.PreferenceStore;
import app.util.DateUtils;
import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> {
    public Context context;
    /**
     * Receives taps on a row's item layout; it is assigned through setClickListener.
     */
    public OnMessageClickListener clickListener;
    public List<MessageModel> items = new ArrayList<>();

    public MessageCenterAdapter(Context context, List<MessageModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_message_layout, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        MessageModel model = items.get(position);

        if (model == null) {
            return;
        }

        // Only an isRead value of 0 shows the unread marker. Any other value hides it with
        // INVISIBLE, so the marker's space stays reserved and the header does not shift.
        if (model.getIsRead() == 0) {
            holder.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.unreadIcon.setVisibility(View.INVISIBLE);
        }

        // Default label. A type outside 1 to 5 keeps it, because none of the branches below runs.
        holder.messageTypeText.setText(R.string.message_appointment);
        holder.userNameText.setText(model.getPatientName());
        String createTime = DateUtils.convertFormat(
                model.getMsgTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"
        );
        holder.createTimeText.setText(createTime);

        // The type code picks the section: 1 glucose, 2 pressure, 3 appointment, 4 cancelled
        // appointment, 5 consultation.
        int messageType = model.getMsgType();

        if (3 == messageType) {
            holder.messageTypeText.setText(R.string.message_appointment);
            holder.messageIcon.setImageResource(R.drawable.icon_message_appointment);

            // Each branch sets the visibility of all four sections, because a recycled holder may
            // last have shown a different message type.
            holder.appointmentLayout.setVisibility(View.VISIBLE);
            holder.glucoseLayout.setVisibility(View.GONE);
            holder.pressureLayout.setVisibility(View.GONE);
            holder.consultContentText.setVisibility(View.GONE);

            try {
                String appointmentDate = model.getDate();
                holder.appointmentDateText.setText(appointmentDate);
                // The raw date is shown as it is on the first line. The same string, parsed as
                // yyyy-MM-dd by DateUtils.getWeekOfDate, then supplies the first argument of the
                // second line.
                appointmentDate = DateUtils.getWeekOfDate(appointmentDate, "yyyy-MM-dd");

                String amPm;

                // Any time value other than "0", including null, is shown as 下午; only "0" gives
                // 上午.
                if (!"0".equals(model.getTime())) {
                    amPm = "下午";
                } else {
                    amPm = "上午";
                }

                // week_am_pm receives the converted date first and the half-day label second.
                String weekAmPm = context.getString(R.string.week_am_pm);
                holder.appointmentWeekText.setText(String.format(weekAmPm, appointmentDate, amPm));
            } catch (ClassCastException e) {
                Logger.log("MessageCenter", "Class cast error.");
            }
        } else if (4 == messageType) {
            // Cancelled appointments reuse the appointment section and icon; only the type label
            // differs.
            holder.messageTypeText.setText(R.string.message_appointment_cancel);
            holder.messageIcon.setImageResource(R.drawable.icon_message_appointment);

            holder.appointmentLayout.setVisibility(View.VISIBLE);
            holder.glucoseLayout.setVisibility(View.GONE);
            holder.pressureLayout.setVisibility(View.GONE);
            holder.consultContentText.setVisibility(View.GONE);

            try {
                String appointmentDate = model.getDate();
                holder.appointmentDateText.setText(appointmentDate);
                appointmentDate = DateUtils.getWeekOfDate(appointmentDate, "yyyy-MM-dd");

                String amPm;

                if (!"0".equals(model.getTime())) {
                    amPm = "下午";
                } else {
                    amPm = "上午";
                }

                String weekAmPm = context.getString(R.string.week_am_pm);
                holder.appointmentWeekText.setText(String.format(weekAmPm, appointmentDate, amPm));
            } catch (ClassCastException e) {
                Logger.log("MessageCenter", "Class cast error.");
            }
        } else if (1 == messageType) {
            holder.messageTypeText.setText(R.string.message_blood_glucose_abnormal);
            holder.messageIcon.setImageResource(R.drawable.icon_message_glucose);

            holder.appointmentLayout.setVisibility(View.GONE);
            holder.glucoseLayout.setVisibility(View.VISIBLE);
            holder.pressureLayout.setVisibility(View.GONE);
            holder.consultContentText.setVisibility(View.GONE);

            try {
                // String.valueOf gives the raw reading, such as "6.5", which is placed into the
                // glucose_with_unit format. Readings of 990.0 or more skip that format, and their
                // text comes from PreferenceStore.formatMeasureTag instead.
                String glucoseValue = String.valueOf(model.getMeasureValue());

                if (model.getMeasureValue() >= 990.0) {
                    glucoseValue = PreferenceStore.formatMeasureTag(model.getMeasureValue());
                } else {
                    String glucoseWithUnit = context.getString(R.string.glucose_with_unit);
                    glucoseValue = String.format(glucoseWithUnit, glucoseValue);
                }

                holder.glucoseValueText.setText(glucoseValue);
                holder.glucosePeriodText.setText(model.getMeasurePeriodName());
            } catch (ClassCastException e) {
                Logger.log("MessageCenter", "Class cast error.");
            }
        } else if (2 == messageType) {
            holder.messageTypeText.setText(R.string.message_blood_pressure_abnormal);
            holder.messageIcon.setImageResource(R.drawable.icon_message_pressure);

            holder.appointmentLayout.setVisibility(View.GONE);
            holder.glucoseLayout.setVisibility(View.GONE);
            holder.pressureLayout.setVisibility(View.VISIBLE);
            holder.consultContentText.setVisibility(View.GONE);

            try {
                int systolic = model.getSystolic();
                int diastolic = model.getDiastolic();

                // The systolic and diastolic values fill pressure_no_heart_value in that order.
                String pressureValue = context.getString(R.string.pressure_no_heart_value);
                holder.pressureValueText.setText(
                        String.format(pressureValue, systolic, diastolic)
                );

                String handText = model.getHand();

                // Only the exact values "left" and "right" map to hand labels. Any other value,
                // including null, clears the text, so a recycled row shows no earlier hand.
                if ("left".equals(handText)) {
                    holder.pressureHandText.setText(context.getString(R.string.hand_left));
                } else if ("right".equals(handText)) {
                    holder.pressureHandText.setText(context.getString(R.string.hand_right));
                } else {
                    holder.pressureHandText.setText("");
                }

                holder.pressureLevelText.setText(model.getBpLevel());
            } catch (ClassCastException e) {
                Logger.log("MessageCenter", "Class cast error.");
            }
        } else if (5 == messageType) {
            // Consultation messages show only their content text under the header.
            holder.messageTypeText.setText(R.string.message_consult);
            holder.messageIcon.setImageResource(R.drawable.icon_message_consult);

            holder.appointmentLayout.setVisibility(View.GONE);
            holder.glucoseLayout.setVisibility(View.GONE);
            holder.pressureLayout.setVisibility(View.GONE);
            holder.consultContentText.setVisibility(View.VISIBLE);

            try {
                holder.consultContentText.setText(model.getContent());
            } catch (ClassCastException e) {
                Logger.log("MessageCenter", "Class cast error.");
            }
        }

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the position captured when this row was bound.
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(List<MessageModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnMessageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView messageIcon;
        public ImageView unreadIcon;
        public TextView messageTypeText;
        public TextView userNameText;
        public TextView createTimeText;

        public LinearLayout appointmentLayout;
        public TextView appointmentDateText;
        public TextView appointmentWeekText;

        public LinearLayout glucoseLayout;
        public TextView glucoseValueText;
        public TextView glucosePeriodText;

        public LinearLayout pressureLayout;
        public TextView pressureValueText;
        public TextView pressureHandText;
        public TextView pressureLevelText;

        public TextView consultContentText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Looks up the views of every section once per holder. All sections live in one layout and
         * are switched only by visibility.
         */
        public final void initViews(View contentView) {
            itemLayout = contentView.findViewById(R.id.item_message_layout);
            messageIcon = contentView.findViewById(R.id.message_icon);
            unreadIcon = contentView.findViewById(R.id.msg_not_read);
            messageTypeText = contentView.findViewById(R.id.message_type_text);
            userNameText = contentView.findViewById(R.id.user_name_text);
            createTimeText = contentView.findViewById(R.id.message_create_time);

            appointmentLayout = contentView.findViewById(R.id.appointment_content_layout);
            appointmentDateText = contentView.findViewById(R.id.appointment_time_date);
            appointmentWeekText = contentView.findViewById(R.id.appointment_time_week);

            glucoseLayout = contentView.findViewById(R.id.glucose_content_layout);
            glucoseValueText = contentView.findViewById(R.id.blood_glucose_value_text);
            glucosePeriodText = contentView.findViewById(R.id.blood_glucose_measure_period);

            pressureLayout = contentView.findViewById(R.id.pressure_content_layout);
            pressureValueText = contentView.findViewById(R.id.blood_pressure_value_text);
            pressureHandText = contentView.findViewById(R.id.blood_pressure_measure_hand);
            pressureLevelText = contentView.findViewById(R.id.blood_pressure_level);

            consultContentText = contentView.findViewById(R.id.consult_content_text);
        }
    }

    /**
     * Callback for taps on a row's item layout, given the tapped view and the bound position.
     */
    public interface OnMessageClickListener {
        void onItemClick(View view, int position);
    }
}
