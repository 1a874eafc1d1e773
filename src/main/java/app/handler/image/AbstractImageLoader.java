/*
 * Base for ImageLoader implementations that target a plain ImageView: subclasses supply
 * displayImage, and createImageView returns a new ImageView for the context.
 */
package app.handler.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * <pre>
 *     desc   : 实现 ImageLoader 接口的抽象类
 * </pre>
 */
public abstract class AbstractImageLoader implements ImageLoader<ImageView> {

    @Override
    public abstract void displayImage(Context context, Object uri, ImageView imageView);

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }

}
