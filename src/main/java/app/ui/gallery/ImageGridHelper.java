/*
 * Base helper for a nine-image grid. It keeps a context and a list of ImageModel, creates the
 * placeholder view for each grid cell, and offers an image-click hook. The hook does nothing here
 * and is overridden by ImagePreviewHandler.
 */
package app.ui.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.fenrazo.ninegridview.NineGridView;
import com.fenrazo.ninegridview.NineGridViewWrapper;
import com.fenrazo.sdk.model.ImageModel;

import java.io.Serializable;
import java.util.List;

public class ImageGridHelper implements Serializable {
    public Context mContext;
    /**
     * When the one-argument constructor is used, this list stays null until setImageInfoList is
     * called.
     */
    private List<ImageModel> imageInfo;//图片数据

    public ImageGridHelper(Context mContext) {
        this.mContext = mContext;
    }

    public ImageView generateImageView(Context context){
        NineGridViewWrapper imageView = new NineGridViewWrapper(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // CENTER_CROP fills the cell and trims the overflow. The DrawableIds.ic_default_loading
        // picture shows until a loader sets the real image.
        imageView.setImageResource(DrawableIds.ic_default_loading);

        return imageView;
    }

    public void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageModel> imageInfo) {

    }

    public List<ImageModel> getImageInfo() {
        return imageInfo;
    }

    public void setImageInfoList(List<ImageModel> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public ImageGridHelper(Context mContext, List<ImageModel> imageInfo) {
        this.mContext = mContext;
        this.imageInfo = imageInfo;
    }

}
