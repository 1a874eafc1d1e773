/*
 * Contract for loading an image from an untyped source into a view of type T, and for creating
 * that view.
 */
package app.handler.image;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoader<T extends View> extends Serializable {

    /**
     * 加载图片
     */
    void displayImage(Context context, Object uri, T imageView);

    /**
     * 创建 ImageView
     */
    T createImageView(Context context);
}
