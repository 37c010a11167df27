/*
 * Reads and writes strings in one private preferences file named rbchinese. Writes are applied
 * asynchronously, and a missing key reads as an empty string.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's stored settings (SharedPreferences). */
public class SpUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rbchinese", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
