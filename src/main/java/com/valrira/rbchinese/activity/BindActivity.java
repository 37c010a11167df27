/*
 * Hosts a NoAccountBindFragment that fills the screen, and hands it the launching intent's extras
 * unchanged as its arguments.
 */
package com.valrira.rbchinese.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.valrira.rbchinese.fragment.NoAccountBindFragment;

/**
 * 第三方登录后无账户时的注册绑定页：登录返回的 openid、access_token、type 作为参数交给 NoAccountBindFragment
 */
public class BindActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores it and a second add would stack another copy.
        if (savedInstanceState == null) {
            NoAccountBindFragment fragment = new NoAccountBindFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
