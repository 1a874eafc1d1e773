/*
 * Shows a dialog built from a caller-supplied layout id, with no title, a transparent window
 * background, a centered position and a width equal to the display width. The constructor
 * configures the window and stores the layout id; onCreate, which runs when the dialog is first
 * shown, inflates that layout and then stretches the window across the display.
 */
package app.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.fenrazo.doctor.R;

public class FullWidthDialog extends AlertDialog {
    public int layoutId;

    public Window window;//窗口对象

    public FullWidthDialog(Context context, int resId) {
        super(context);
        // 去掉Dialog默认的Title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window = getWindow();
        if (window != null) {
            //显示在中间
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(R.color.transparent);
            window.setWindowAnimations(R.style.AnimBottom);
        }
        // Taps outside the dialog no longer close it; the back key still follows the dialog's
        // cancelable setting.
        setCanceledOnTouchOutside(false);
        this.layoutId = resId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 此处引用的简单布局为自定义布局
        setContentView(layoutId);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager m = window.getWindowManager(); // 获取Window管理器

        // 宽度设置为屏幕宽度
        Point point = new Point();
        m.getDefaultDisplay().getSize(point);
        // The width is in pixels from the default display, so a display reporting 1080 by 2160
        // gives lp.width 1080; the height in lp is left unchanged.
        lp.width = point.x;
        window.setAttributes(lp);
    }
}
