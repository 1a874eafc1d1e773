/*
 * Writes a bitmap as doctor.jpg into the public Pictures directory on a new thread, replacing any
 * earlier file; WeChatShare reads that same file. Also builds a log directory path under external
 * storage.
 */
package app.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import app.storage.PicturePaths;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

	public static String getLogDirectory() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Doctor" + File.separator + "log";
	}

	/**
	 * Returns at once. The bitmap must stay unrecycled until the thread has compressed it, and
	 * failures are only printed, never reported back.
	 */
	public static void saveBitmap(final Bitmap bitmap) {
		new Thread(() -> {
			try {
				File file = null;
				String path = PicturePaths.PICTURES_PATH;
				File appDir = new File(path);
				if (!appDir.exists()) {
					appDir.mkdirs();
				}
				File oldFile = new File(path, "doctor.jpg");
				if (oldFile.exists()) {
					boolean delete = oldFile.delete();
					Log.e(BitmapSaver.class.getSimpleName(), "delete oldfile->" + delete);
				}
				file = new File(path, "doctor.jpg");
				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				Log.e("saveBitMap", "saveBitmap: 图片保存到" + path);
				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}).start();
	}
}
