// Stand-in for Umeng push (not served by any registry here): the callback type the app implements.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean success, String message);
    }
}
