/*
 * Shows one TextView with the order number from the intent's "id" string extra, and a missing
 * extra shows as "null".
 */
package com.valrira.rbchinese.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("订单号：" + getIntent().getStringExtra("id"));
        setContentView(textView);
    }
}
