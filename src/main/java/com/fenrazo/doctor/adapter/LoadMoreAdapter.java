package com.fenrazo.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrazo.doctor.R;

/**
 * Wraps another adapter and appends one footer row whose look follows loadState, which is set from
 * outside.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public RecyclerView.Adapter innerAdapter;
    /**
     * LOADING (1) shows the loading views, COMPLETE (2) hides them, and NO_MORE (3) hides them and
     * shows a toast.
     * COMPLETE is also the footer's view type, and LOADING is the view type of every inner row.
     */
    public int loadState = COMPLETE;
    private final static int LOADING = 1;
    private final static int COMPLETE = 2;
    private final static int NO_MORE = 3;

    public LoadMoreAdapter(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.innerAdapter = adapter;
    }

    /**
     * 用于外部更改状态
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public int getLoadState() {
        return this.loadState;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Only the footer is created here. Inner rows are delegated with viewType LOADING, not the
        // inner adapter's own type.
        if (viewType == COMPLETE) {
            View view = LayoutInflater.from(context).inflate(R.layout.loadmore_footer_layout, parent, false);
            viewHolder = new FooterViewHolder(view);
        } else {
            viewHolder = innerAdapter.onCreateViewHolder(parent, viewType);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            switch (loadState) {
                case LOADING:
                    footerHolder.loadingProgress.setVisibility(View.VISIBLE);
                    footerHolder.loadingText.setVisibility(View.VISIBLE);
                    footerHolder.endLayout.setVisibility(View.GONE);
                    break;

                case NO_MORE:
                    // In the NO_MORE state, the toast appears each time the footer is bound, and
                    // the loading views are hidden as in COMPLETE.
                    footerHolder.loadingProgress.setVisibility(View.INVISIBLE);
                    footerHolder.loadingText.setVisibility(View.INVISIBLE);
                    Toast toast = Toast.makeText(context, "暂无更多数据", Toast.LENGTH_SHORT);
                    toast.setText("暂无更多数据");
                    toast.show();
                    break;

                case COMPLETE:
                    footerHolder.loadingProgress.setVisibility(View.INVISIBLE);
                    footerHolder.loadingText.setVisibility(View.INVISIBLE);
                    footerHolder.endLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            // The footer is last, so inner positions need no offset.
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer
        if (position + 1 == getItemCount()) {
            // Example: an inner adapter with 10 rows gives 11 here, and position 10 is the footer.
            return COMPLETE;
        } else {
            return LOADING;
        }
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + 1;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar loadingProgress;
        public TextView loadingText;
        public LinearLayout endLayout;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            loadingProgress = itemView.findViewById(R.id.pb_loading);
            loadingText = itemView.findViewById(R.id.tv_loading);
            endLayout = itemView.findViewById(R.id.ll_end);
        }
    }
}
