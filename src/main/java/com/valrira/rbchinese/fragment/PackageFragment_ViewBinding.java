/*
 * Binds PackageFragment's WebView and title view by id from the given root view and sets both back
 * to null on unbind; a second unbind throws IllegalStateException because target is cleared the
 * first time.
 */
package com.valrira.rbchinese.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrira.rbchinese.R;

public class PackageFragment_ViewBinding implements Unbinder {
  private PackageFragment target;

  public PackageFragment_ViewBinding(PackageFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PackageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the WebView itself is not destroyed here.
    target.webView = null;
    target.tvTitle = null;
  }
}
