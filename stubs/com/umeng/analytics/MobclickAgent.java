// Stand-in for Umeng analytics (not served by any registry here): page tracking only logs.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start: " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end: " + page);
    }
}
