package bridge;

import android.content.Context;
import android.webkit.WebView;

/** Base of the objects a web page reaches through addJavascriptInterface. */
public class BaseJsBridge {
    protected Context context;
    protected WebView webView;

    public BaseJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
