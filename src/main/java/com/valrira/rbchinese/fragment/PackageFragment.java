/*
 * Shows a web page whose address is read from shared preferences under "LINK_URL", in a WebView
 * set up for JavaScript, DOM storage and an app cache. Page script calls back through an object
 * registered as "android": goBuy submits an order and opens the confirm screen with the new order
 * id, and goToCourseDetail opens a course's video page. The page is loaded by loadPage and again
 * each time the fragment becomes visible; when it finishes, the title view takes the page title
 * and a script function in the page is run.
 */
package com.valrira.rbchinese.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.activity.ConfirmOrderActivity;
import com.valrira.rbchinese.activity.VideoDetailActivity;
import com.valrira.rbchinese.baseclass.BaseFragment;
import com.valrira.rbchinese.baseclass.BaseResponse;
import com.valrira.rbchinese.bean.SubmitOrderBean;
import com.valrira.rbchinese.callback.HttpCallback;
import com.valrira.rbchinese.utils.NetworkUtils;
import com.valrira.rbchinese.utils.WebUtils;
import bridge.BaseJsBridge;
import prefs.SpUtil;
import ui.LoadableView;

import retrofit2.Call;

public class PackageFragment extends BaseFragment implements LoadableView {
    private String linkUrl;

    @BindView(R.id.wv)
    WebView webView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private PackageJsBridge jsBridge;

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container) {
        return mInflater.inflate(R.layout.activity_package_web_dis, container, false);
    }

    @Override
    public void onViewCreated(View v) {
        jsBridge = new PackageJsBridge(mContext,webView);
        // Appends the suffix from WebUtils to the WebView's default user agent, so requests carry
        // both.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + WebUtils.getUserAgentSuffix(500));
        webView.setWebViewClient(new PackageWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Exposes the bridge's @JavascriptInterface methods to page script as window.android.
        webView.addJavascriptInterface(jsBridge, "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);
        // App cache is capped at 8 MB (1024 * 1024 * 8 bytes) and kept in the application's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = mContext.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Without a network only the cache is used
        if (NetworkUtils.getNetworkType(mContext) != -1) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }
    }

    private class PackageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The title is shown only when the URL does not contain it, so a page titled with its
            // own address leaves the previous title in place.
            String title = view.getTitle();
            if (!url.contains(title)){
                tvTitle.setText(title);
            }
            // Any exception thrown while hiding the dialog or injecting the script is caught and
            // ignored.
            try {
                hideLoadingDialog();
                view.loadUrl("javascript:tooltip_bar_close()");
            } catch ( Exception e) {

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Defers to the default handling, which cancels the load on an SSL error.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Lowercases the URL before the check, so matching ignores case, and the lowercased
            // URL is what reaches the default handler.
            url = url.toLowerCase();
            // Blocked requests get an empty response
            if (WebUtils.shouldIntercept(mContext, url)){
                // A null MIME type, encoding and body give the WebView no content for that
                // resource.
                return new WebResourceResponse(null, null, null);
            }else {
                return super.shouldInterceptRequest(view, url);
            }
        }
    }

    @Override
    public void loadPage() {
        // Reads the address again on each call, so a changed preference takes effect on the next
        // load.
        linkUrl = SpUtil.getString(mContext, "LINK_URL");
        webView.loadUrl(linkUrl);
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Becoming visible reloads the stored address even if it is already shown; becoming hidden
        // does nothing.
        if (isVisible) {
            linkUrl = SpUtil.getString(mContext, "LINK_URL");
            webView.loadUrl(linkUrl);
        }
    }

    /**
     * Sends empty code and coupon strings with the ids from the page, without a loading dialog; on
     * success it opens ConfirmOrderActivity with the new order id as a string under "id", the same
     * key OrderFragment's buyAgain uses.
     */
    private void submitOrder(String ids) {
        String code = "";
        String couponCode = "";
        mApiService.postSubmitOrder(code, ids, couponCode)
                .enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                        SubmitOrderBean bean = response.getData();
                        String orderId = String.valueOf(bean.getId());
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", orderId);
                        intent.putExtras(bundle);
                        PackageFragment.this.startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public class PackageJsBridge extends BaseJsBridge {
        public PackageJsBridge(Context context, WebView webView) {
            super(context, webView);
        }

        @JavascriptInterface
        public void goBuy(String id) {
            submitOrder(id);
        }

        @JavascriptInterface
        public void goToCourseDetail(String cid) {
            // Passes the course id under "cid" in the extras.
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid", cid);
            intent.putExtras(bundle);
            PackageFragment.this.startActivity(intent);
        }
    }
}
