/*
 * Thin static wrappers over android.util.Log that pass the tag and message through unchanged, at
 * debug or info level.
 */
package app.log;

import android.util.Log;

/**
 * The app's one log helper: debug lines through log, informational ones through info.
 */
public class Logger {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
