package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenrazo.ninegridview.NineGridView;

import d.a.a.c_2;

public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        c_2.t(context).s(url).n0(imageView);
    }

    /**
     * Always returns null, so this loader never supplies a bitmap through fetchBitmap.
     */
    @Override
    public Bitmap fetchBitmap(String url) {
        return null;
    }
}
