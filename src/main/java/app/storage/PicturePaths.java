/*
 * Public Pictures directory path, resolved once when this class first loads.
 */
package app.storage;

import android.os.Environment;

public class PicturePaths {

    public static final String PICTURES_PATH =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
}
