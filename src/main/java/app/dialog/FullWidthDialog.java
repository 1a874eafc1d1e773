/*
 * Shows a dialog built from a layout resource with no title bar, a transparent background and
 * fullscreen window flags, stretched to the display width. The constructor sets up the window, so
 * those settings are in place before the first show; onCreate then inflates layoutId and widens
 * the window.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.fenrazo.doctor.R;

/**
 * 设置Dialog渲染到屏幕宽度
 */
public class FullWidthDialog extends Dialog {

	public int layoutId;
	public Window window;

	public FullWidthDialog(@NonNull Context context, int layoutId) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window = this.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		window.setBackgroundDrawableResource(R.color.transparent);
		setCancelable(true);
		this.layoutId = layoutId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
				.FLAG_FULLSCREEN);
		setContentView(layoutId);
		// Width comes from Display.getSize in pixels: on a display reporting 1080 by 2340,
		// attributes.width becomes 1080, while the height keeps its earlier value.
		WindowManager.LayoutParams attributes = window.getAttributes();
		Display display = window.getWindowManager().getDefaultDisplay();
		//为获取屏幕宽、高
		Point point = new Point();
		display.getSize(point);
		attributes.width = point.x;
		window.setAttributes(attributes);
	}
}
