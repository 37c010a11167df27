/*
 * Shows the use_agreement string resource as plain text in one TextView set directly as the
 * content view, with no layout file.
 */
package com.valrira.rbchinese.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valrira.rbchinese.R;

/**
 * 用户协议
 */
public class UseAgreementActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(getString(R.string.use_agreement));
        setContentView(textView);
    }
}
