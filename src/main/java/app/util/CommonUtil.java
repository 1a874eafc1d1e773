/*
 * Helpers that encode a bitmap as PNG bytes and open the phone dialer with a number reduced to its
 * digits.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	public static byte[] toPngBytes(Bitmap bitmap, boolean autoRecycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		// After recycling, the caller can no longer draw or compress this bitmap.
		if (autoRecycle) {
			bitmap.recycle();
		}
		byte[] bytes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

	public static void dialPhone(Context context, String phoneStr) {
		// Every non-digit is dropped, including a leading plus: "(010) 555-01" becomes "01055501".
		// An empty result opens nothing.
		String str = stripNonDigits(phoneStr);
		if (context != null && !TextUtils.isEmpty(str)) {
			Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
			intentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentDial);
		}
	}

	public static String stripNonDigits(String input) {
		Matcher matcher = Pattern.compile("[^0-9]").matcher(input);
		return matcher.replaceAll("").trim();
	}
}
