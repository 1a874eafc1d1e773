/*
 * Binds a list of appointment records to rows that show an avatar, the patient name, a
 * colour-coded status and a formatted time slot, and passes row taps to a listener. The rows read
 * whatever list came through the constructor or the last setItems call, and setItems also redraws
 * every row. A null list gives zero rows.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.sdk.model.AppointmentInfoModel;

import com.bumptech.glide.Glide;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListAdapter extends RecyclerView.Adapter<AppointmentListAdapter.ViewHolder> {
    public Context context;
    /**
     * The empty list set here is replaced by the constructor argument, which may be null.
     */
    public List<AppointmentInfoModel> items = new ArrayList<>();
    /**
     * Row clicks call this directly, so it must be set before any row can be tapped.
     */
    public OnItemClickListener itemClickListener;

    public AppointmentListAdapter(Context c, List<AppointmentInfoModel> src) {
        context = c;
        items = src;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.item_appointment_layout, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null or empty list binds nothing, which leaves the recycled row's old contents in
        // place.
        if (null == items || 0 == items.size()) {
            return;
        }
        AppointmentInfoModel model = items.get(position);
        if (null == model) {
            return;
        }
        String photo = model.getAvatar();
        // A null or empty avatar URL shows the default person icon instead.
        if (TextUtils.isEmpty(photo)) {
            Glide.with(context).load(R.drawable.icon_person_default).into(holder.avatarImage);
        } else {
            Glide.with(context).load(photo).into(holder.avatarImage);
        }
        holder.nameText.setText(model.getPatientName());
        String status = model.getStatus();
        // Status "1" shows done, "2" shows cancelled, and any other value, including null, shows
        // ongoing, each with its own colour.
        if ("1".equals(status)) {
            holder.statusText.setTextColor(context.getColor(R.color.statusColor2));
            holder.statusText.setText(R.string.status_done);
        } else if ("2".equals(status)) {
            holder.statusText.setTextColor(context.getColor(R.color.statusColor3));
            holder.statusText.setText(R.string.status_cancel);
        } else {
            holder.statusText.setTextColor(context.getColor(R.color.statusColor1));
            holder.statusText.setText(R.string.status_ongoing);
        }
        // The date string is expected as "yyyy-MM-dd HH:mm". The month-day part and the weekday
        // are both taken from it and passed to the template in the order month-day, weekday,
        // half-day.
        String originalTime = model.getDate();
        String patternTemplate = context.getString(R.string.appointment_time_format);
        String monthDay = DateUtils.convertFormat(originalTime,
                "yyyy-MM-dd HH:mm",
                "MM-dd");
        String weekday = DateUtils.getWeekOfDate(originalTime, "yyyy-MM-dd HH:mm");
        // Time "0" means morning; any other value, including null, is shown as afternoon.
        String halfDay = "0".equals(model.getTime()) ? "上午" : "下午";
        holder.timeText.setText(String.format(patternTemplate, monthDay, weekday, halfDay));
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed when the row is bound, so it refers to the list as it was
                // at that bind.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    /**
     * Replaces the list reference rather than copying it, and rebinds every row.
     */
    public void setItems(List<AppointmentInfoModel> src) {
        items = src;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Looks up the row's five views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public ImageView avatarImage;
        public TextView nameText;
        public TextView statusText;
        public TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        public void bindViews(View view) {
            itemLayout = view.findViewById(R.id.item_appointment_layout);
            avatarImage = view.findViewById(R.id.user_photo);
            nameText = view.findViewById(R.id.user_name);
            statusText = view.findViewById(R.id.appointment_status_text);
            timeText = view.findViewById(R.id.appointment_time);
        }
    }
}
