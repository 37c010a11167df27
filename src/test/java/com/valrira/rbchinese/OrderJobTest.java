/*
 * Robolectric tests of the order list screen, run against the API server with a newly signed-up
 * user. One helper opens a tab by type index and waits until its list shows an exact count, with
 * the blank hint visible only for zero. Another taps an action in the first row after checking how
 * many actions are visible. The first test takes orders through cancel, buy again, delete and
 * cancel-refund and checks which tab lists each one. The second checks paging of twelve orders and
 * that a failed load-more does not stop the next one.
 */
package com.valrira.rbchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.rbchinese.activity.ConfirmOrderActivity;
import com.valrira.rbchinese.activity.OrderActivity;
import com.valrira.rbchinese.fragment.OrderFragment;
import com.valrira.rbchinese.net.RefreshTokenData;
import com.valrira.rbchinese.net.TokenStore;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderJobTest extends ServerTest {
    private OrderActivity activity;

    @Before
    public void signIn() throws Exception {
        signUp();
    }

    private void start() {
        activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
    }

    private OrderFragment page(int type) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so the order
        // type is also the page position.
        return (OrderFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_tabs + ":" + type);
    }

    /** Opens the tab of the order type and waits until it lists that many orders, the blank hint only for none. */
    private RecyclerView tab(int type, int count) throws InterruptedException {
        ((ViewGroup) activity.findViewById(R.id.tl_tabs)).getChildAt(type).performClick();
        RecyclerView list = page(type).getView().findViewById(R.id.can_content_view);
        View blank = page(type).getView().findViewById(R.id.layout_blank);
        // Returns the list when both conditions hold, else null so that waitFor keeps idling. For
        // example, count 0 needs an empty adapter and a visible blank view.
        return waitFor(() -> list.getAdapter().getItemCount() == count
                && (count == 0) == (blank.getVisibility() == View.VISIBLE) ? list : null);
    }

    /** Taps an action of the first row, which shows that many actions. */
    private void tap(RecyclerView list, int action, int shown) throws InterruptedException {
        ViewGroup row = waitFor(() -> (ViewGroup) list.getLayoutManager().findViewByPosition(0));
        // The row's third child holds the action buttons.
        ViewGroup actions = (ViewGroup) row.getChildAt(2);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Counts down the visible actions, so the assert requires exactly shown of them.
            shown -= actions.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(0, shown);
        assertEquals(View.VISIBLE, row.findViewById(action).getVisibility());
        row.findViewById(action).performClick();
    }

    @Test
    public void listsByTypeAndActsOnOrders() throws Exception {
        int unpaid = submit("1");
        int refund = submit("2");
        // Status 4 makes the second order the one listed under tab 4, the refund tab.
        SERVER.setStatus(refund, 4);
        start();
        tab(0, 2);
        tab(3, 0);
        assertEquals("您没有取消的订单哦", ((TextView) page(3).getView().findViewById(R.id.tv_blank_des)).getText());

        // Cancelling the unpaid order moves it from tab 1 to tab 3, where buy again and delete are
        // both shown.
        tap(tab(1, 1), R.id.btn_cancel, 1);
        tap(tab(3, 1), R.id.btn_buy_again, 2);
        Intent confirm = nextStarted(activity);
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(String.valueOf(unpaid), confirm.getStringExtra("id"));
        tap(tab(1, 1), R.id.btn_cancel, 1);
        tap(tab(3, 1), R.id.btn_delete, 2);
        tab(3, 0);
        tab(0, 1);

        tap(tab(4, 1), R.id.btn_cancel_refund, 1);
        waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        tab(2, 1);
        tab(4, 0);
        // Calls the listener method directly on the refund order, which the server refuses to
        // cancel.
        page(2).cancelOrder(String.valueOf(refund));
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loadsTheNextPageOnLoadMore() throws Exception {
        for (int i = 0; i < 12; i++) {
            submit("1");
        }
        start();
        tab(0, 10);
        RefreshTokenData signedIn = TokenStore.getTokenStore().getRefreshTokenData();
        String token = signedIn.getToken();
        // With an empty token the next load-more fails. Waiting for the loading dialog to close
        // checks that the failure path still dismisses it.
        signedIn.setToken("");
        page(0).showLoadingDialog("");
        page(0).onLoadMore();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        signedIn.setToken(token);
        page(0).onLoadMore();
        tab(0, 12);
        // Neither the failed load nor the later one may show a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
