/*
 * Shows patient consultations in a RecyclerView, one row per PatientAdviseModel, each with a
 * collapsible text body and an image grid. onBindViewHolder fills the row and posts a Runnable
 * that measures the full text after layout to decide whether the expand/collapse toggle is needed.
 * The toggle's click handler switches between a short TextView and a full-length copy of the same
 * text, using the toggle label as its only state. Row taps are forwarded through
 * OnConsultClickListener, which must be set with setClickListener before a row is tapped.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.PatientAdviseModel;

import app.ui.gallery.ImagePreviewHandler;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorConsultAdapter extends RecyclerView.Adapter<DoctorConsultAdapter.ViewHolder> {
    public Context context;
    /**
     * Receives taps on a row's consult layout; it is assigned through setClickListener.
     */
    public OnConsultClickListener clickListener;
    public List<PatientAdviseModel> items = new ArrayList<>();

    public DoctorConsultAdapter(Context context, List<PatientAdviseModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_doctor_consult_layout, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.e("111", "position : " + position);
        PatientAdviseModel model = items.get(position);

        if (model == null) {
            return;
        }

        String updateTime = DateUtils.convertFormat(
                model.getUpdateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"
        );

        holder.createTimeText.setText(updateTime);
        holder.userNameText.setText(model.getPatientName());

        // Only the exact string "female" selects the female icon. Any other value, including null,
        // shows the male icon.
        if ("female".equals(model.getSex())) {
            holder.userSexIcon.setImageResource(R.drawable.icon_female);
        } else {
            holder.userSexIcon.setImageResource(R.drawable.icon_male);
        }

        String consultText = model.getContent();

        // When the patient's own content is null or empty, the row falls back to the doctor's name
        // and reply, split over two lines.
        if (TextUtils.isEmpty(consultText)) {
            consultText = model.getDoctorName() + "\n" + model.getDoctorContent();
        }

        holder.contentText.setText(consultText);
        holder.expandedContentText.setText(consultText);
        // All three text views are made visible and the label is reset to 展开 on every bind. This
        // makes a recycled row start collapsed, and it lets the expanded copy be laid out with the
        // full text before it is measured.
        holder.contentText.setVisibility(View.VISIBLE);
        holder.expandLayout.setVisibility(View.VISIBLE);
        holder.expandedContentText.setVisibility(View.VISIBLE);
        holder.expandText.setText("展开");
        holder.expandIcon.setImageResource(R.drawable.expand);

        // Show the expand toggle only when the full text needs four or more lines
        holder.expandedContentText.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this check until after layout, when getLineCount reflects the
                // wrapped text. Both branches hide the expanded copy. Five measured lines keep the
                // toggle visible under the short text, while three lines remove the toggle.
                if (holder.expandedContentText.getLineCount() < 4) {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.expandLayout.setVisibility(View.GONE);
                    holder.expandedContentText.setVisibility(View.GONE);
                } else {
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.expandLayout.setVisibility(View.VISIBLE);
                    holder.expandedContentText.setVisibility(View.GONE);
                }
            }
        });

        holder.expandLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label is the toggle's state. 展开 means collapsed, so a tap hides the
                // short text, shows the full copy and switches the label to 收起. Any other label
                // returns the row to the collapsed view.
                if ("展开".equals(holder.expandText.getText())) {
                    holder.expandText.setText("收起");
                    holder.expandIcon.setImageResource(R.drawable.retract);
                    holder.contentText.setVisibility(View.GONE);
                    holder.expandLayout.setVisibility(View.VISIBLE);
                    holder.expandedContentText.setVisibility(View.VISIBLE);
                } else {
                    holder.expandText.setText("展开");
                    holder.expandIcon.setImageResource(R.drawable.expand);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.expandLayout.setVisibility(View.VISIBLE);
                    holder.expandedContentText.setVisibility(View.GONE);
                }
            }
        });

        // Grid visibility is not changed here. The grid simply receives a new ImagePreviewHandler
        // for the model's image list on every bind.
        holder.imageGrid.setAdapter(new ImagePreviewHandler(context, model.getImageUrls()));

        holder.userConsultLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was bound.
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        if (items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(List<PatientAdviseModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setClickListener(OnConsultClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout userConsultLayout;
        public TextView createTimeText;
        public TextView userNameText;
        public ImageView userSexIcon;
        public TextView contentText;
        public TextView expandedContentText;
        public LinearLayout expandLayout;
        public ImageView expandIcon;
        public TextView expandText;
        public NineGridView imageGrid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        public final void initViews(View contentView) {
            userConsultLayout = contentView.findViewById(R.id.item_user_consult_layout);
            createTimeText = contentView.findViewById(R.id.create_time);
            userNameText = contentView.findViewById(R.id.user_name);
            userSexIcon = contentView.findViewById(R.id.user_sex);
            contentText = contentView.findViewById(R.id.consult_content_text);
            expandedContentText = contentView.findViewById(R.id.consult_content_text_expand);
            expandLayout = contentView.findViewById(R.id.item_expand);
            expandIcon = contentView.findViewById(R.id.item_image_expand);
            expandText = contentView.findViewById(R.id.item_text_expand);
            imageGrid = contentView.findViewById(R.id.nine_grid_view);
        }
    }

    /**
     * Callback for taps on a row's consult layout, given the tapped view and the bound position.
     */
    public interface OnConsultClickListener {
        void onItemClick(View view, int position);
    }
}
