/*
 * NineGridViewWrapper: a stand-in for the maker's grid cell view (com.fenrazo.ninegridview), which
 * is not available. Its only caller, app.ui.gallery.ImageGridHelper, makes one per cell and sets its
 * scale type and placeholder; NineGridView sizes and places it.
 */
package com.fenrazo.ninegridview;

import android.content.Context;
import android.widget.ImageView;

public class NineGridViewWrapper extends ImageView {

    public NineGridViewWrapper(Context context) {
        super(context);
    }
}
