/*
 * Holds two compile-time constants that alias android.R.anim resource ids, for use in transitions.
 */
package app.ui.gallery;

/**
 * Animation ids for the preview transition ImagePreviewHandler starts: the framework's fades.
 */
public final class AnimIds {
    public static final int fade_in = android.R.anim.fade_in;

    public static final int fade_out = android.R.anim.fade_out;

}
