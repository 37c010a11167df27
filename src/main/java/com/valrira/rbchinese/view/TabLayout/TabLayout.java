/*
 * Builds one equal-width text tab per ViewPager page title and keeps tab and page in step both
 * ways. Tapping a tab sets the pager's page, and a page change reselects the matching tab.
 * Selection gives the chosen tab the theme colour and every other tab font_33. dispatchDraw then
 * paints a 2dp theme-coloured bar along the bottom under the selected tab, as wide as the tab or
 * as its text.
 */
package com.valrira.rbchinese.view.TabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.utils.DensityUtils;

/** A strip of one tab per page title of a ViewPager, with an indicator under the selected tab. */
public class TabLayout extends LinearLayout {
    private final Paint indicatorPaint = new Paint();
    private boolean indicatorAutoFitText;
    private int selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorPaint.setColor(ContextCompat.getColor(context, R.color.theme_color));
    }

    /** Makes the indicator as wide as the selected tab's text instead of the whole tab. */
    public void setIndicatorAutoFitText(boolean autoFitText) {
        indicatorAutoFitText = autoFitText;
        invalidate();
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        // Clears earlier tabs so that a repeat call rebuilds the strip instead of appending to it.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, because the listener fires only on later page
        // changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(ContextCompat.getColor(getContext(), i == position ? R.color.theme_color : R.color.font_33));
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // With no tabs yet nothing is drawn, since selected starts at 0.
        if (selected >= getChildCount()) {
            return;
        }
        TextView tab = (TextView) getChildAt(selected);
        float width = indicatorAutoFitText ? tab.getPaint().measureText(tab.getText().toString()) : tab.getWidth();
        // Centres the bar in the tab: a 200px tab with 80px of text gives left = tab left + 60.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - DensityUtils.dp2px(getContext(), 2), left + width, getHeight(), indicatorPaint);
    }
}
