/*
 * Builds the main screen from three tab fragments in a pager, with tab titles from
 * arr_main_titles, and stores the package page URL under LINK_URL. Every pager page keeps its
 * view. On onRestart, each fragment that implements LoadableView gets its refresh flag set, and
 * each such fragment decides what to do with it.
 */
package com.valrira.rbchinese.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.adapter.TabPagerAdapter;
import com.valrira.rbchinese.fragment.OrbitTabsFragment;
import com.valrira.rbchinese.fragment.QuestionBankFragment;
import com.valrira.rbchinese.fragment.PackageFragment;
import com.valrira.rbchinese.net.RetrofitClient;
import com.valrira.rbchinese.view.TabLayout.TabLayout;

import java.util.Arrays;
import java.util.List;

import prefs.SpUtil;
import refresh.LoadableView;

/**
 * 主页：题库、历程、套餐三个标签
 */
public class MainActivity extends FragmentActivity {
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        // The package page lives on the API server.
        SpUtil.put(this, "LINK_URL", RetrofitClient.getBaseUrl() + "package");
        // The list order fixes the tab order and must match arr_main_titles, because
        // TabPagerAdapter pairs list index n with title n.
        fragments = Arrays.asList(new QuestionBankFragment(), new OrbitTabsFragment(), new PackageFragment());
        ViewPager viewPager = findViewById(R.id.vp_tabs);
        // Every tab keeps its view: the tabs set up their pages once, when the view is made.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments,
                getResources().getStringArray(R.array.arr_main_titles)));
        ((TabLayout) findViewById(R.id.tl_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fragments that don't implement LoadableView are skipped. The flag is only set here and
        // is never cleared.
        for (Fragment fragment : fragments) {
            if (fragment instanceof LoadableView) {
                ((LoadableView) fragment).setNeedRefresh(true);
            }
        }
    }
}
