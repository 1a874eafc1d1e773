/*
 * Shows consultation entries in a RecyclerView, one inflated row per PatientAdviseModel, with a
 * time, a text body that folds behind a toggle when long, an optional image grid and a row tap
 * callback. Each bind first resets the row so all text views are visible. A posted task then
 * measures the full text and decides whether the toggle is needed. The toggle's click handler
 * switches between the short and full text views. updateItems swaps the list and redraws every
 * row, and row taps go to the listener given to setItemClickListener.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.fenrazo.sdk.model.ImageModel;
import com.fenrazo.sdk.model.PatientAdviseModel;

import app.ui.gallery.ImagePreviewHandler;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class UserConsultHistoryAdapter extends RecyclerView.Adapter<UserConsultHistoryAdapter.ViewHolder> {
    /**
     * Keeps the caller's list object itself rather than a copy, so outside changes show once a
     * notify call runs.
     */
    private List<PatientAdviseModel> items = new ArrayList<>();

    private Context context;

    /**
     * Read when a row is tapped, not when it is bound, so it must be set before the first tap but
     * may be set after binding.
     */
    private ConsultItemClickListener itemClickListener;

    public UserConsultHistoryAdapter(Context context, List<PatientAdviseModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_consult_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null entry returns before any view or listener is touched, so the row keeps what its
        // previous bind set.
        final PatientAdviseModel item = items.get(position);
        if (item == null) {
            return;
        }
        //创建时间
        String createTime = DateUtils.convertFormat(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        holder.getCreateTimeView().setText(createTime);

        //设置内容
        String consultStr = item.getContent();
        // TextUtils.isEmpty treats null and "" alike; either falls back to the doctor name and
        // doctor content joined by a line break.
        if (TextUtils.isEmpty(consultStr)) {
            consultStr = item.getDoctorName() + "\n" + item.getDoctorContent();
        }
        holder.getContentText().setText(consultStr);

        // The full-text view is made visible before measuring because a GONE view gets no layout
        // and so reports no lines. The label and icon are reset because this row may be reused
        // from an entry that was left open.
        holder.getExpandContentText().setText(consultStr);
        holder.getContentText().setVisibility(View.VISIBLE);
        holder.getExpandLayout().setVisibility(View.VISIBLE);
        holder.getExpandContentText().setVisibility(View.VISIBLE);
        holder.getExpandText().setText("\u5c55\u5f00");
        holder.getExpandImage().setImageResource(R.drawable.expand);
        // Posting defers the check until after layout, since getLineCount returns 0 while the
        // TextView has no layout. Text of 3 lines hides both the toggle and the full view; 4 or
        // more keeps the toggle and leaves only the short view showing.
        holder.getExpandContentText().post(new Runnable() {
            @Override
            public void run() {
                if (holder.getExpandContentText().getLineCount() < 4) {
                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getExpandLayout().setVisibility(View.GONE);
                    holder.getExpandContentText().setVisibility(View.GONE);
                } else {
                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getExpandLayout().setVisibility(View.VISIBLE);
                    holder.getExpandContentText().setVisibility(View.GONE);
                }
            }
        });

        holder.getExpandLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle keeps its state in the label text, with no separate flag. While the
                // label is still the one set at bind time, a tap shows the full text and switches
                // label and icon; the next tap restores the short view.
                if ("\u5c55\u5f00".equals(holder.getExpandText().getText())) {
                    holder.getExpandText().setText("\u6536\u8d77");
                    holder.getExpandImage().setImageResource(R.drawable.retract);
                    holder.getContentText().setVisibility(View.GONE);
                    holder.getExpandLayout().setVisibility(View.VISIBLE);
                    holder.getExpandContentText().setVisibility(View.VISIBLE);
                } else {
                    holder.getExpandText().setText("\u5c55\u5f00");
                    holder.getExpandImage().setImageResource(R.drawable.expand);
                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getExpandLayout().setVisibility(View.VISIBLE);
                    holder.getExpandContentText().setVisibility(View.GONE);
                }
            }
        });

        //设置图片
        List<ImageModel> imgList = item.getImageUrls();
        // Null and empty image lists both hide the grid; otherwise a new ImagePreviewHandler is
        // built on every bind.
        if (imgList != null && imgList.size() > 0) {
            holder.getImageGrid().setVisibility(View.VISIBLE);
            holder.getImageGrid().setAdapter(new ImagePreviewHandler(context, item.getImageUrls()));
        } else {
            holder.getImageGrid().setVisibility(View.GONE);
        }

        //item点击
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tapped view and the position captured when this row was bound.
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public void setItemClickListener(ConsultItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, which also reruns each row's line-count
     * check.
     */
    public void updateItems(List<PatientAdviseModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Looks each child view up once when the row is created, so binds reuse the stored references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView createTimeView;
        private TextView contentText;
        private NineGridView imageGrid;
        private TextView expandContentText;
        private LinearLayout expandLayout;
        private TextView expandText;
        private ImageView expandImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            itemLayout = itemView.findViewById(R.id.item_user_consult_layout);
            createTimeView = itemView.findViewById(R.id.create_time);
            contentText = itemView.findViewById(R.id.consult_content_text);
            expandContentText = itemView.findViewById(R.id.consult_content_text_expand);
            expandLayout = itemView.findViewById(R.id.item_expand);
            expandImage = itemView.findViewById(R.id.item_image_expand);
            expandText = itemView.findViewById(R.id.item_text_expand);
            imageGrid = itemView.findViewById(R.id.nine_grid_view);
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getContentText() {
            return contentText;
        }

        public TextView getExpandContentText() {
            return expandContentText;
        }

        public LinearLayout getExpandLayout() {
            return expandLayout;
        }

        public TextView getExpandText() {
            return expandText;
        }

        public ImageView getExpandImage() {
            return expandImage;
        }

        public NineGridView getImageGrid() {
            return imageGrid;
        }

        public LinearLayout getItemLayout() {
            return itemLayout;
        }
    }

    /**
     * Receives the tapped row view and the adapter position the row had at bind time.
     */
    public interface ConsultItemClickListener {
        void onItemClick(View v, int position);
    }
}
