/*
 * Shows one TextView with the course id from the intent's "cid" string extra, and a missing extra
 * shows as "null".
 */
package com.valrira.rbchinese.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 课程详情
 */
public class VideoDetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("课程：" + getIntent().getStringExtra("cid"));
        setContentView(textView);
    }
}
