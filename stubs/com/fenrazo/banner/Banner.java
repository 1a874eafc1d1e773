/*
 * Banner: a stand-in for the maker's image carousel view com.fenrazo.banner.Banner, used by
 * ManageCenterFragment. Inflatable from XML. After the setters, start() builds one
 * view per image through the app's ImageLoader (createImageView, then displayImage) and shows them
 * one at a time; with auto play on and more than one image, it moves to the next image every
 * delay time, round and round, while the view is attached to a window. Below the images sits an
 * indicator with one dot per image, the current one filled.
 *   setBannerStyle: 0 no indicator, 1 circle (dot) indicator.
 *   setIndicatorGravity: 6 centres the indicator; any other value puts it at the start edge.
 */
package com.fenrazo.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.handler.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private int bannerStyle = 1;
    private boolean clickEnabled = true;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int indicatorGravity = 6;
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<View> imageViews = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private LinearLayout indicator;
    private int current;
    private boolean started;

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            showImage((current + 1) % imageViews.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    /**
     * Builds the pages and the indicator from the settings so far and starts playing.
     */
    @SuppressWarnings("unchecked")
    public void start() {
        stopPlay();
        removeAllViews();
        imageViews.clear();
        dots.clear();
        for (Object image : images) {
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), image, view);
            view.setClickable(clickEnabled);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(view);
        }
        if (bannerStyle == 1) {
            int size = dp(8);
            indicator = new LinearLayout(getContext());
            indicator.setGravity(indicatorGravity == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.START);
            for (int i = 0; i < imageViews.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                lp.setMargins(size / 2, 0, size / 2, 0);
                indicator.addView(dot, lp);
                dots.add(dot);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            lp.bottomMargin = size;
            addView(indicator, lp);
        }
        started = true;
        showImage(0);
        startPlay();
    }

    private void showImage(int index) {
        current = index;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == index ? VISIBLE : GONE);
        }
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == index ? Color.WHITE : 0x88888888);
            dots.get(i).setBackground(circle);
        }
    }

    private void startPlay() {
        if (started && autoPlay && imageViews.size() > 1 && isAttachedToWindow()) {
            removeCallbacks(nextTask);
            postDelayed(nextTask, delayTime);
        }
    }

    private void stopPlay() {
        removeCallbacks(nextTask);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopPlay();
        super.onDetachedFromWindow();
    }
}
