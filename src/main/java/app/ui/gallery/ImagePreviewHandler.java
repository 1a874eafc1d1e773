/*
 * Opens a full-screen preview when an image in a nine-image grid is tapped. The constructor
 * measures the status bar height once. onImageItemClick then writes each image's on-screen size
 * and position, offset by that height, into its ImageModel. It then starts ImgPreviewActivity with
 * the list and the tapped index, using a fade transition.
 */
package app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.ninegridview.imgPreview.ImgPreviewActivity;
import com.fenrazo.sdk.model.ImageModel;

import java.io.Serializable;
import java.util.List;

public class ImagePreviewHandler extends ImageGridHelper {
    /**
     * Pixel height read once at construction, or -1 when the lookup fails.
     */
    private int statusHeight; // 通知栏高度

    public ImagePreviewHandler(Context mContext, List<ImageModel> selPhotoList) {
        super(mContext, selPhotoList);
        statusHeight = getStatusHeight(mContext);
    }

    public int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the status_bar_height field of the platform's internal dimen class by
            // reflection to get a resource id, then converts that id to pixels. Any failure is
            // printed and leaves the result at -1.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    @Override
    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageModel> imageInfo) {
        for (int i = 0; i < imageInfo.size(); i++) {
            ImageModel imageViewInfo = imageInfo.get(i);
            View view;
            // Images beyond the grid's maximum share the last cell's bounds. For example, with
            // getMaxSize 9 and 12 images, images 9 to 11 all take child 8.
            if (i < nineGridView.getMaxSize()) {
                view = nineGridView.getChildAt(i);
            } else {
                view = nineGridView.getChildAt(nineGridView.getMaxSize() - 1);
            }
            // 图片的宽度
            imageViewInfo.imageViewWidth = view.getWidth();
            // 图片的高度
            imageViewInfo.imageViewHeight = view.getHeight();
            int[] points = new int[2];
            // 获取在窗口内的坐标
            view.getLocationInWindow(points);
            // X is stored as the window coordinate. Y has the status bar height subtracted: with
            // statusHeight 63 and a window y of 300 it stores 237, and if the lookup failed,
            // subtracting -1 stores 301.
            imageViewInfo.imageViewX = points[0];
            // 获得图片在手机中y的绝对坐标，要减去通知栏的高度，不然位置会偏下，因为它把通知栏也当为一个画布，而我们的内容视图不包含通知栏
            imageViewInfo.imageViewY = points[1] - statusHeight;
        }
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        Bundle bundle = new Bundle();
        // The cast needs the passed list to be Serializable at runtime, as ArrayList is; any other
        // List type throws ClassCastException here.
        bundle.putSerializable("imageInfo", (Serializable) imageInfo);
        bundle.putInt("currentIndex", index);
        intent.putExtras(bundle);
        // context has to be an Activity, because the next line casts it to one to apply the fade
        // transition after starting the preview.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(AnimIds.fade_in, AnimIds.fade_out);
    }
}
