/*
 * Subclasses build their view in createView, which onCreateView hands straight to initView, and
 * receive clicks through onViewClick once they register this fragment as a view's listener. Resume
 * and pause call the visibility hooks only for a page whose user-visible hint is set and that is
 * not hidden. setUserVisibleHint covers hint changes while the page stays resumed, and
 * onHiddenChanged covers show and hide.
 */
package com.fenrazo.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.log.Logger;

/**
 * Base for pages that drops rapid repeat clicks and turns lifecycle, hide and hint changes into
 * onVisible and onInvisible calls.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Time of the last click passed on, shared by every view using this listener; it starts at 0,
     * so the first click always goes through, and dropped clicks leave it unchanged.
     */
    private long lastClickTime;

    protected void hideKeyboard(final Context context, final View view) {
        if (null == context || null == view) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    protected void showKeyboard(final Context context, final View view) {
        if (null == context || null == view) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 100);
    }

    public void showToast(Context context, String msg) {
        if (null != context && !TextUtils.isEmpty(msg)) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            //修改原Toast文本内容
            toast.setText(msg);
            //显示
            toast.show();
        }
    }

    /**
     * 点击后1秒内不可以再次响应
     */
    @Override
    public void onClick(View v) {
        long current = System.currentTimeMillis();
        // Example: a click accepted at 5000 ms blocks one at 5800 ms (gap 800), while one at 6000
        // ms passes because a gap of 1000 is not below the limit.
        if(current-lastClickTime<1*1000){
            return;
        }
        lastClickTime = current;
        onViewClick(v);
    }
    //处理点击事件
    protected abstract void onViewClick(View v);

    //获取页面名，用于log
    protected abstract String getPageName();

    //在fragment可见时调用
    protected abstract void onVisible();

    //在fragment不可见时调用
    protected abstract void onInvisible();

    //初始化view
    protected abstract void initView(View view);

    //创建view
    protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // createView runs before initView, so fields a subclass sets in createView are ready in
        // initView; both run again each time the view is created.
        View view = createView(inflater, container, savedInstanceState);
        initView(view);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(getPageName(),"onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        }
        else {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hint and hidden checks keep a pager's off-screen page or a hidden fragment from
        // reporting visibility just because it was resumed or paused.
        if (getUserVisibleHint() && !isHidden()) {
            onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // The change is measured before super overwrites the hint; a hint set while not resumed
        // fires nothing here, and onResume reports it later.
        boolean changed = visible != getUserVisibleHint();
        super.setUserVisibleHint(visible);
        if (isResumed() && changed) {
            if (getUserVisibleHint())   onVisible();
            else    onInvisible();
        }
    }

}
