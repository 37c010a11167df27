/*
 * Robolectric tests of the third main tab, which shows a package web page served by the API
 * server. Setup signs up, opens the tab and takes the JavaScript bridge registered under the name
 * android. The tests check the loaded URL and the user-agent suffix. They check that goBuy submits
 * an order and opens the confirmation, and that goToCourseDetail opens the course. They also check
 * the web client's host blocking and its title handling.
 */
package com.valrira.rbchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valrira.rbchinese.activity.ConfirmOrderActivity;
import com.valrira.rbchinese.activity.MainActivity;
import com.valrira.rbchinese.activity.VideoDetailActivity;
import com.valrira.rbchinese.fragment.PackageFragment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PackageJobTest extends ServerTest {
    private MainActivity activity;
    private WebView webView;
    private ShadowWebView shadowWebView;
    private PackageFragment.PackageJsBridge bridge;

    @Before
    public void openPackageTab() throws Exception {
        signUp();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tl_tabs)).getChildAt(2).performClick();
        webView = activity.findViewById(R.id.wv);
        shadowWebView = shadowOf(webView);
        bridge = (PackageFragment.PackageJsBridge) shadowWebView.getJavascriptInterface("android");
    }

    @Test
    public void loadsTheStoredPackagePage() throws Exception {
        String url = shadowWebView.getLastLoadedUrl();
        assertEquals("http://localhost:" + SERVER.getPort() + "/package", url);
        // The user agent must end with the suffix that WebUtils builds from the app's version
        // code.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" rbchinese_android/500"));
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The served page must call both bridge methods, which ties the bridge's method names
            // to the page.
            assertTrue(html.contains("android.goBuy('1')") && html.contains("android.goToCourseDetail('101')"));
        }
    }

    @Test
    public void goBuySubmitsAnOrderAndConfirmsIt() throws Exception {
        bridge.goBuy("2");
        Intent confirm = nextStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // For this new user, the first order the API lists must be the one the confirmation opens.
        assertEquals(api().getOrder(1, 1).execute().body().getData().get(0).getId(), confirm.getStringExtra("id"));
    }

    @Test
    public void goToCourseDetailOpensTheCourse() throws Exception {
        bridge.goToCourseDetail("101");
        Intent detail = nextStarted(activity);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("cid"));
    }

    @Test
    public void blocksListedHostsAndShowsTitlesNotInTheUrl() {
        WebViewClient client = shadowWebView.getWebViewClient();
        // A blocked host gets a response with no data. The page's own URL gets null, which lets
        // the WebView load it normally.
        assertNull(client.shouldInterceptRequest(webView, "https://HM.baidu.com/hm.js").getData());
        assertNull(client.shouldInterceptRequest(webView, shadowWebView.getLastLoadedUrl()));

        TextView title = activity.findViewById(R.id.tv_title);
        // When the finished URL contains the page title, the title view is blanked; otherwise it
        // shows the page title.
        client.onPageFinished(webView, webView.getTitle() + "#top");
        assertEquals("", title.getText().toString());
        client.onPageFinished(webView, "http://localhost/other");
        assertEquals(webView.getTitle(), title.getText().toString());
    }
}
