/*
 * Lists PatientReferenceModel entries in a RecyclerView, each row showing a time, optional archive
 * and hospital names, a health text and an image grid. Data flows from the list given to the
 * constructor or to updateItems into onBindViewHolder. That method resets each reused row, sets
 * the texts and posts a measuring task that decides whether the fold toggle appears. The toggle's
 * click handler then switches between the short and full text views, keeping its state in the
 * label text. Rows get no tap callback.
 */
package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.sdk.model.PatientReferenceModel;

import app.ui.gallery.ImagePreviewHandler;

import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class UserDataFileHistoryAdapter extends RecyclerView.Adapter<UserDataFileHistoryAdapter.ViewHolder> {
    /**
     * Holds the caller's list object itself; a null list is tolerated by getItemCount and counts
     * as zero rows.
     */
    private List<PatientReferenceModel> items = new ArrayList<>();
    private Context context;

    public UserDataFileHistoryAdapter(Context context, List<PatientReferenceModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_data_file_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // A null entry returns before any view is set, leaving the reused row as its previous bind
        // left it.
        PatientReferenceModel item = items.get(position);
        if (item == null) {
            return;
        }
        //创建时间
        String createTime = DateUtils.convertFormat(item.getUpdateTime(), "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm");
        holder.getCreateTimeView().setText(createTime);

        String archiveName = item.getArchiveName();
        // An empty or null archive name removes the view with GONE so no blank line remains. A
        // non-empty name must set VISIBLE again because a recycled row may have been hidden for an
        // earlier entry.
        if (TextUtils.isEmpty(archiveName)) {
            holder.getArchiveNameView().setVisibility(View.GONE);
        } else {
            holder.getArchiveNameView().setVisibility(View.VISIBLE);
            holder.getArchiveNameView().setText(archiveName);
        }

        String hospitalName = item.getHospitalName();
        // The hospital name follows the same show-or-remove rule as the archive name.
        if (TextUtils.isEmpty(hospitalName)) {
            holder.getHospitalNameView().setVisibility(View.GONE);
        } else {
            holder.getHospitalNameView().setVisibility(View.VISIBLE);
            holder.getHospitalNameView().setText(hospitalName);
        }

        //设置内容
        holder.getContentText().setText(item.getHealthContent());

        // The full-text view is shown before measuring because a GONE view gets no layout and so
        // no line count.
        holder.getContentExpandText().setText(item.getHealthContent());
        holder.getContentText().setVisibility(View.VISIBLE);
        holder.getExpandLayout().setVisibility(View.VISIBLE);
        holder.getContentExpandText().setVisibility(View.VISIBLE);
        // A reused row view starts closed again, whatever its toggle showed for the last entry.
        holder.getExpandText().setText("\u5c55\u5f00");
        holder.getExpandImage().setImageResource(R.drawable.expand);
        // Runs after layout, when getLineCount is meaningful. Text wrapping to 3 lines hides the
        // toggle and the full view, while 5 lines keeps the toggle and shows only the short view
        // until tapped.
        holder.getContentExpandText().post(new Runnable() {
            @Override
            public void run() {
                if (holder.getContentExpandText().getLineCount() < 4) {
                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getExpandLayout().setVisibility(View.GONE);
                    holder.getContentExpandText().setVisibility(View.GONE);
                } else {
                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getExpandLayout().setVisibility(View.VISIBLE);
                    holder.getContentExpandText().setVisibility(View.GONE);
                }
            }
        });

        holder.getExpandLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the label is still the one set at bind time, a tap swaps the short view
                // for the full one and changes label and icon; the next tap reverses it.
                if ("\u5c55\u5f00".equals(holder.getExpandText().getText())) {
                    holder.getExpandText().setText("\u6536\u8d77");
                    holder.getExpandImage().setImageResource(R.drawable.retract);

                    holder.getContentText().setVisibility(View.GONE);
                    holder.getExpandLayout().setVisibility(View.VISIBLE);
                    holder.getContentExpandText().setVisibility(View.VISIBLE);
                } else {
                    holder.getExpandText().setText("\u5c55\u5f00");
                    holder.getExpandImage().setImageResource(R.drawable.expand);

                    holder.getContentText().setVisibility(View.VISIBLE);
                    holder.getExpandLayout().setVisibility(View.VISIBLE);
                    holder.getContentExpandText().setVisibility(View.GONE);
                }
            }
        });
        //设置图片
        holder.getImageGrid().setAdapter(new ImagePreviewHandler(context, item.getImageUrls()));
    }

    @Override
    public int getItemCount() {
        // A null list from updateItems yields zero rows instead of throwing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Swaps in the new list object and rebinds every row, rerunning each row's line-count check.
     */
    public void updateItems(List<PatientReferenceModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Caches each child view once per inflated row, so every bind reuses the stored references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView createTimeView;
        private TextView archiveNameView;
        private TextView hospitalNameView;
        private TextView contentText;
        private TextView contentExpandText;
        private TextView expandText;
        private LinearLayout expandLayout;
        private ImageView expandImage;

        private NineGridView imageGrid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            RelativeLayout itemLayout = itemView.findViewById(R.id.item_user_data_file_layout);
            createTimeView = itemView.findViewById(R.id.create_time);
            archiveNameView = itemView.findViewById(R.id.case_file_name);
            hospitalNameView = itemView.findViewById(R.id.hospital_name);
            contentText = itemView.findViewById(R.id.data_file_content_text);
            contentExpandText = itemView.findViewById(R.id.data_file_content_text_expand);
            expandLayout = itemView.findViewById(R.id.item_expand);
            expandImage = itemView.findViewById(R.id.item_image_expand);
            expandText = itemView.findViewById(R.id.item_text_expand);
            imageGrid = itemView.findViewById(R.id.nine_grid_view);
        }

        public TextView getCreateTimeView() {
            return createTimeView;
        }

        public TextView getArchiveNameView() {
            return archiveNameView;
        }

        public TextView getHospitalNameView() {
            return hospitalNameView;
        }

        public TextView getContentText() {
            return contentText;
        }

        public TextView getContentExpandText() {
            return contentExpandText;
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
    }
}
