/*
 * Robolectric tests of the main screen's nested pages. The first test checks the three top tabs.
 * It then checks that switching the question bank between look and exercise hides and shows two
 * child fragments, and that the look fragment keeps its view. The second test opens the history
 * tab and checks that both child pages, video and test, exist with views. It also checks that the
 * inner tab strip follows clicks.
 */
package com.valrira.rbchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.rbchinese.activity.MainActivity;
import com.valrira.rbchinese.fragment.TestOrbitFragment;
import com.valrira.rbchinese.fragment.VideoOrbitFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainJobTest extends ServerTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Joins the texts of a tab strip's TextView children with single spaces, so three tabs give "a
     * b c".
     */
    private static String titles(View tabs) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) tabs).getChildCount(); i++) {
            titles.append(((TextView) ((ViewGroup) tabs).getChildAt(i)).getText()).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void questionBankSwitchesPagesKeepingThem() {
        assertEquals("题库 历程 套餐", titles(activity.findViewById(R.id.tl_tabs)));
        TextView look = activity.findViewById(R.id.radioButton_questionbank_lookQuestion);
        TextView exercise = activity.findViewById(R.id.radioButton_questionbank_DoQuestion);
        assertEquals("看题", look.getText().toString());
        assertEquals("做题", exercise.getText().toString());
        // The first top-level fragment is the question bank. Its child manager holds the look page
        // at index 0 and, once shown, the exercise page at index 1.
        FragmentManager pages = activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        Fragment lookPage = pages.getFragments().get(0);
        View lookView = lookPage.getView();

        exercise.performClick();
        // Fragment transactions are posted, so idling the main looper commits them before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment exercisePage = pages.getFragments().get(1);
        assertTrue(lookPage.isHidden());
        assertFalse(exercisePage.isHidden());
        look.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lookPage.isHidden());
        assertTrue(exercisePage.isHidden());
        // The same view object shows that the look page was hidden, not destroyed and recreated.
        assertSame(lookView, lookPage.getView());
    }

    @Test
    public void historyTabsShowBothChildrenAndSwitch() {
        ((ViewGroup) activity.findViewById(R.id.tl_tabs)).getChildAt(1).performClick();
        // Clicking the second top tab moves the outer pager to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_tabs)).getCurrentItem());
        ViewGroup tabs = activity.findViewById(R.id.tl_statistics);
        ViewPager pager = activity.findViewById(R.id.vp_statistics);
        assertEquals("视频 测试", titles(tabs));
        List<Fragment> children = activity.getSupportFragmentManager().getFragments().get(1)
                .getChildFragmentManager().getFragments();
        // Both children need views, so the pager must also have created the adjacent test page.
        assertTrue(children.get(0) instanceof VideoOrbitFragment && children.get(0).getView() != null);
        assertTrue(children.get(1) instanceof TestOrbitFragment && children.get(1).getView() != null);
        assertTrue(tabs.getChildAt(0).isSelected());

        // The inner tab's click sets the pager, and the pager's page listener then moves the
        // selected state.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }
}
