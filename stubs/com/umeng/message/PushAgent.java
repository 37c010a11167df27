// Stand-in for Umeng push (not served by any registry here): no push service; an alias is acknowledged at once.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callBack) {
        callBack.onMessage(true, "alias " + alias + " of type " + type + " added");
    }
}
