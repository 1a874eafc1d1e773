/*
 * NineGridView: a stand-in for the maker's image grid library (com.fenrazo.ninegridview), which is
 * not available. The app gives the grid an app.ui.gallery.ImageGridHelper
 * (setAdapter), the grid lays out up to getMaxSize() cells made by the helper's generateImageView,
 * loads each image's thumbnail through the loader registered with setImageLoader, and reports a
 * tap on a cell to the helper's onImageItemClick. ImgPreviewActivity reads the same loader.
 */
package com.fenrazo.ninegridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrazo.sdk.model.ImageModel;

import app.ui.gallery.ImageGridHelper;

import java.util.List;

public class NineGridView extends ViewGroup {

    /** Loads an image URL into a view; the app registers one (GlideImageLoader). */
    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url);

        Bitmap fetchBitmap(String url);
    }

    private static ImageLoader imageLoader;

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private final int gap;
    private ImageGridHelper helper;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public int getMaxSize() {
        return MAX_SIZE;
    }

    /**
     * Shows the helper's images, at most getMaxSize() of them; a null or empty list leaves no cells.
     * The grid's visibility is its callers' to set.
     */
    public void setAdapter(ImageGridHelper adapter) {
        helper = adapter;
        removeAllViews();
        List<ImageModel> images = adapter == null ? null : adapter.getImageInfo();
        if (images == null || images.isEmpty()) {
            return;
        }
        int count = Math.min(images.size(), MAX_SIZE);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView cell = adapter.generateImageView(getContext());
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.onImageItemClick(getContext(), NineGridView.this, index, helper.getImageInfo());
                }
            });
            addView(cell);
            ImageModel image = images.get(i);
            String url = TextUtils.isEmpty(image.getThumb()) ? image.getFileUrl() : image.getThumb();
            if (imageLoader != null && !TextUtils.isEmpty(url)) {
                imageLoader.loadImage(getContext(), cell, url);
            }
        }
        requestLayout();
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = cellSize(width);
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
