package com.valrira.rbchinese.utils;

import android.content.Context;
import android.net.Uri;

import com.valrira.rbchinese.R;

public class WebUtils {
    /** Appended to the web view's user agent so that the app's pages know the app and its version. */
    public static String getUserAgentSuffix(int versionCode) {
        return " rbchinese_android/" + versionCode;
    }

    /** True for a request to one of the blocked hosts (R.array.blocked_hosts) or their subdomains. */
    public static boolean shouldIntercept(Context context, String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        for (String blocked : context.getResources().getStringArray(R.array.blocked_hosts)) {
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                return true;
            }
        }
        return false;
    }
}
