/*
 * Calls onLoadMore when a downward scroll comes to rest with the last item fully visible.
 * onScrolled records whether the latest scroll step moved down. onScrollStateChanged reads that
 * flag once the state turns idle. Reaching the end by scrolling up, or without scrolling,
 * therefore loads nothing.
 */
package com.fenrazo.doctor.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为RecyclerView增加自行加载更多功能基类
 */
public abstract class RecyclerLoadMoreListener extends RecyclerView.OnScrollListener {

    // 是否向下滚动
    public boolean scrollingDown = false;

    /**
     * 加载更多方法
     */
    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                     int                   newState) {
        super.onScrollStateChanged(recyclerView, newState);

        // The cast requires a LinearLayoutManager or a subclass such as GridLayoutManager. Any
        // other layout manager throws ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

        // 判断滑动已停止，并且最后完整显示的子项已经到了最后一项，即可触发加载更多
        if(RecyclerView.SCROLL_STATE_IDLE == newState &&
                (layoutManager.findLastCompletelyVisibleItemPosition() ==
                        layoutManager.getItemCount() - 1)) { // 如果滚动到最后一个Item
            if(scrollingDown) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView,
                           int                   dx,
                           int                   dy) {
        super.onScrolled(recyclerView, dx, dy);

        if(dy > 0) {
            // dy大于0说明在向下滚动，小于等于0时不是向下滚动
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }
}
