package com.valrira.rbchinese.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.rbchinese.R;

public class PackageFragment_ViewBinding implements Unbinder {
  private PackageFragment target;

  public PackageFragment_ViewBinding(PackageFragment target, View source) {
    this.target = target;

    target.webView = ab.b_2.a(source, R.id.wv, "field 'webView'", WebView.class);
    target.tvTitle = ab.b_2.a(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }
}
