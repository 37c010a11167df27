/*
 * Sets the status bar colour of the activity's window.
 */
package com.valrira.rbchinese.utils.statusbarutil;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
