/*
 * Lets the nine-grid view load each cell's picture from a URL through Glide.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fenrazo.ninegridview.NineGridView;

import com.bumptech.glide.Glide;

public class GlideImageLoader implements NineGridView.ImageLoader {

    @Override
    public void loadImage(Context context, ImageView imageView, String url) {
        // Glide ties the request to the context's lifecycle and clears any earlier request on the
        // same ImageView.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public Bitmap fetchBitmap(String url) {
        return null;
    }
}
