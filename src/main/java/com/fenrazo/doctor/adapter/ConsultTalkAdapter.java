/*
 * Displays consultation replies in a RecyclerView, one row per AdvisoryReplyModel. Each row is
 * inflated from item_consult_talk_layout, and the ViewHolder looks up its child views once.
 * onBindViewHolder then fills the row with the reply's time, author name, text and an optional
 * image grid. setItems swaps the whole backing list and redraws every row.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.AdvisoryReplyModel;
import com.fenrazo.sdk.model.ImageModel;

import app.ui.gallery.ImagePreviewHandler;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultTalkAdapter extends RecyclerView.Adapter<ConsultTalkAdapter.ViewHolder> {
    public Context context;
    /**
     * Read by position in onBindViewHolder and getItemCount. The constructor and setItems store
     * the caller's list reference rather than a copy of it.
     */
    public List<AdvisoryReplyModel> items = new ArrayList<>();

    public ConsultTalkAdapter(Context context, List<AdvisoryReplyModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_consult_talk_layout, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        AdvisoryReplyModel model = items.get(position);

        // A null entry still counts as a row, but binding stops before any view is touched.
        if (model == null) {
            return;
        }

        // Reformats the stored timestamp from seconds precision to minutes by dropping the seconds
        // field.
        String createTime = DateUtils.convertFormat(
                model.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"
        );

        holder.createTimeText.setText(createTime);
        holder.talkerNameText.setText(model.getReplyUserName());
        holder.contentText.setText(model.getReplyContent());

        List<ImageModel> imageUrls = model.getImageUrls();

        // The grid is shown and given a new ImagePreviewHandler only when the reply has at least
        // one image. A null or empty list hides the grid with GONE, so it takes no space.
        if (null != imageUrls && imageUrls.size() > 0) {
            holder.imageGrid.setVisibility(View.VISIBLE);
            holder.imageGrid.setAdapter(new ImagePreviewHandler(context, imageUrls));
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }

        // Every row except the last gets a divider. With three replies, positions 0 and 1 show it
        // and position 2 hides it.
        if (position < items.size() - 1) {
            holder.dividerView.setVisibility(View.VISIBLE);
        } else {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<AdvisoryReplyModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView createTimeText;
        public TextView talkerNameText;
        public TextView contentText;
        public View dividerView;
        public NineGridView imageGrid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        /**
         * Binds the child views once per holder, so later rebinding reuses them.
         */
        public final void initViews(View contentView) {
            createTimeText = contentView.findViewById(R.id.create_time);
            talkerNameText = contentView.findViewById(R.id.talker_name_text);
            contentText = contentView.findViewById(R.id.consult_talk_content_text);
            dividerView = contentView.findViewById(R.id.item_divider_line);
            imageGrid = contentView.findViewById(R.id.nine_grid_view);
        }
    }
}
