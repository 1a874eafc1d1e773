/*
 * Reads and writes user, login and display settings in the private SharedPreferences file named
 * sharedPre, and turns numeric tag values and level keys into display strings. Each getter
 * supplies its own default when a key is missing. Each setter commits through apply, so later
 * reads see the new value at once while the disk write finishes in the background. The selected
 * hospital is stored per user, under a key built from the stored userId, so setUserId must run
 * before hospital reads and writes for that user.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

public class PreferenceStore {

    /**
     * Changing the user id switches which selected-hospital entry getSelectedHospital and
     * setSelectedHospital use.
     */
    public static void setUserId(Context context, long userId) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putLong("userId", userId);
        editor.apply();
    }

    /**
     * Uses exact double comparison: 990.0 gives "Lo", 991.0 gives "HI", and 996.0 through 999.0
     * give fixed labels. Any other value, including 990.5, prints through String.valueOf, so 120.0
     * becomes "120.0".
     */
    public static String formatMeasureTag(double tagValue) {
        if (990.0d == tagValue) {
            return "Lo";
        }
        if (991.0d == tagValue) {
            return "HI";
        }
        if (996.0d == tagValue) {
            return "\u98df\u665a";
        }
        if (997.0d == tagValue) {
            return "\u5916\u51fa";
        }
        if (998.0d == tagValue) {
            return "\u62d2\u6d4b";
        }
        if (999.0d == tagValue) {
            return "\u5176\u4ed6";
        }
        return String.valueOf(tagValue);
    }

    public static String translateBpLevel(String bpLevel) {
        // Checked before the switch because switching on a null String throws; null or empty input
        // gives "- -".
        if (TextUtils.isEmpty(bpLevel)) {
            return "- -";
        }
        String levelName = null;
        switch (bpLevel) {
            case "Normal":
                levelName = "\u6b63\u5e38";
                break;
            case "Low":
                levelName = "\u4f4e\u8840\u538b";
                break;
            case "High1":
                levelName = "\u4e00\u7ea7\u9ad8\u8840\u538b";
                break;
            case "High2":
                levelName = "\u4e8c\u7ea7\u9ad8\u8840\u538b";
                break;
            case "High3":
                levelName = "\u4e09\u7ea7\u9ad8\u8840\u538b";
                break;
            case "NormalHigh":
                levelName = "\u6b63\u5e38\u9ad8\u503c";
                break;
            // Matching is exact and case-sensitive, so "normal" or any unknown key returns null,
            // not the placeholder.
            default:
                break;
        }
        return levelName;
    }

    public static String getAppVersion(Context context) {
        String appVersion = "";
        try {
            appVersion = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public static String getDoctorName(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getString("doctorName", "");
    }

    public static int getRoleType(Context context) {
        // When never set, the role type reads as 2.
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getInt("roleType", 2);
    }

    public static String getHigherLimit(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getString("higherLimit", "");
    }

    public static String getAccount(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getString("account", "");
    }

    public static String getPassword(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getString("password", "");
    }

    public static long getDeptId(Context context) {
        // Returns -1 when no department was stored.
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getLong("deptId", -1);
    }

    public static String getLowerLimit(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getString("lowerLimit", "");
    }

    public static long getSelectedHospital(Context context) {
        // The key combines the current user id with a suffix: user 42 reads "42_selectedHospital".
        // Before any setUserId the id defaults to 0, giving "0_selectedHospital". A missing entry
        // yields -1.
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getLong(getUserId(context) + "_selectedHospital", -1);
    }

    public static long getUserId(Context context) {
        // The default is 0, so an unset user id cannot be told apart from a stored 0.
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getLong("userId", 0);
    }

    public static boolean isLoginStatus(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getBoolean("loginStatus", false);
    }

    public static boolean isAutoLogin(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getBoolean("autoLogin", false);
    }

    public static boolean isRequestPermission(Context context) {
        // Backed by the key have_request_permission, which only setRequestPermission writes.
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getBoolean("have_request_permission", false);
    }

    public static boolean isSafePrivacy(Context context) {
        return context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).getBoolean("safePrivacy", false);
    }

    public static void setAutoLogin(Context context, boolean autoLogin) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putBoolean("autoLogin", autoLogin);
        editor.apply();
    }

    public static void setDoctorName(Context context, String name) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putString("doctorName", name);
        editor.apply();
    }

    public static void setRoleType(Context context, int roleType) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putInt("roleType", roleType);
        editor.apply();
    }

    /**
     * Both limits are stored as strings in one edit; the getters return an empty string when they
     * are unset.
     */
    public static void setLimits(Context context, String lower, String higher) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putString("lowerLimit", lower);
        editor.putString("higherLimit", higher);
        editor.apply();
    }

    public static void setRequestPermission(Context context, boolean request) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putBoolean("have_request_permission", request);
        editor.apply();
    }

    /**
     * All three keys go in one edit, so they are applied together rather than one at a time.
     */
    public static void saveAccount(Context context, String account, String password, boolean autoLogin) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putString("account", account);
        editor.putString("password", password);
        editor.putBoolean("autoLogin", autoLogin);
        editor.apply();
    }

    public static void setLoginStatus(Context context, boolean loginStatus) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putBoolean("loginStatus", loginStatus);
        editor.apply();
    }

    public static void setDeptId(Context context, long deptId) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putLong("deptId", deptId);
        editor.apply();
    }

    public static void setSafePrivacy(Context context, boolean safePrivacy) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        editor.putBoolean("safePrivacy", safePrivacy);
        editor.apply();
    }

    public static void setSelectedHospital(Context context, long hospitalId) {
        Editor editor = context.getSharedPreferences("sharedPre", Context.MODE_PRIVATE).edit();
        // Uses the user id stored at the time of the call; changing userId later hides this entry
        // from getSelectedHospital until the old id is stored again.
        editor.putLong(getUserId(context) + "_selectedHospital", hospitalId);
        editor.apply();
    }
}
