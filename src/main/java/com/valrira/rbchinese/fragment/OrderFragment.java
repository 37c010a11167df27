/*
 * Shows one category of orders, picked by an integer type passed in the fragment arguments, as a
 * paged list with pull-to-refresh and load-more. Refresh resets the shared page counter to 1 and
 * load-more increments it. loadPage then requests that page and either replaces or appends the
 * adapter's data, and shows the blank layout when the whole list is empty. Row actions from the
 * adapter (delete, cancel, buy again, cancel refund) post to the API, and on success report back
 * through the hosting activity, which must implement OrderActionListener.
 */
package com.valrira.rbchinese.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.rbchinese.R;
import com.valrira.rbchinese.activity.ConfirmOrderActivity;
import com.valrira.rbchinese.adapter.RvOrderAdapter;
import com.valrira.rbchinese.baseclass.BaseFragment;
import com.valrira.rbchinese.baseclass.BaseResponse;
import com.valrira.rbchinese.bean.OrderBean;
import com.valrira.rbchinese.callback.HttpCallback;
import com.valrira.rbchinese.utils.DensityUtils;
import com.valrira.rbchinese.utils.DividerItemDecoration;
import listener.OrderItemListener;

import java.util.List;

import retrofit2.Call;

public class OrderFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, OrderItemListener {

    /**
     * Holds every page loaded so far; the size of its whole list decides whether the blank layout
     * is shown.
     */
    private RvOrderAdapter orderAdapter;
    /**
     * Order category sent with every list request and used to pick the blank hint; it stays 0 when
     * the fragment has no arguments.
     */
    private int orderType;
    /**
     * The hosting activity, cast in onAttach; each successful row action calls exactly one of its
     * methods.
     */
    private OrderActionListener actionListener;

    @BindView(R.id.can_content_view)
    RecyclerView rvFragmentOrder;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.layout_blank)
    FrameLayout layoutBlank;
    @BindView(R.id.tv_blank_des)
    TextView tvBlankDes;

    /**
     * Set once onStart has run and never cleared afterwards; refreshData only fetches while it is
     * true.
     */
    private boolean isResumed = false;

    /**
     * One-based number of the page last requested, shared by onRefresh, onLoadMore and the
     * rollback in loadPage's onError.
     */
    private int page = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host activity does not implement
        // OrderActionListener.
        actionListener = (OrderActionListener) getActivity();
    }

    /**
     * Stores the type under the "type" key that onViewCreated reads back; fragment arguments are
     * restored when the system re-creates the fragment, so the type survives that.
     */
    public static OrderFragment newInstance(int orderType) {
        OrderFragment orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", orderType);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container) {
        return mInflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void onViewCreated(View v) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key falls back to 0, which shares the default blank hint.
            orderType = bundle.getInt("type", 0);
        }
        crlRefresh.setOnRefreshListener(this);
        crlRefresh.setOnLoadMoreListener(this);
        orderAdapter = new RvOrderAdapter(mContext);
        rvFragmentOrder.setLayoutManager(new LinearLayoutManager(mContext));
        rvFragmentOrder.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL
                , DensityUtils.dp2px(mContext, 7.5f)
                , ContextCompat.getColor(mContext, R.color.divider_wide)));
        rvFragmentOrder.setAdapter(orderAdapter);
        // Row buttons call back into deleteOrder, cancelOrder, buyAgain and cancelRefund on this
        // fragment.
        orderAdapter.setOrderItemListener(this);
        String blankHint;
        // Types 0 to 2 and any unknown type share one hint; only types 3 and 4 get their own text.
        switch (orderType) {
            case 0:
            case 1:
            case 2:
                blankHint = "居然空空的，快去下单吧";
                break;
            case 3:
                blankHint = "您没有取消的订单哦";
                break;
            case 4:
                blankHint = "您没有退款的订单哦";
                break;
            default:
                blankHint = "居然空空的，快去下单吧";
        }
        tvBlankDes.setText(blankHint);
        // The dialog is dismissed when a load succeeds or fails, or when refreshData finds the
        // fragment not yet started.
        showLoadingDialog("正在加载中...");
    }

    @Override
    public void loadPage() {
        // Requests the page held in page for this orderType. For example, after a refresh and two
        // load-mores page is 3, so the results are appended; a refresh sets page back to 1 and the
        // results replace the list.
        mApiService.getOrder(page, orderType)
                .enqueue(new HttpCallback<BaseResponse<List<OrderBean>>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<List<OrderBean>>> call, BaseResponse<List<OrderBean>> response) {
                        if (crlRefresh == null) {
                            return; // the user has left the screen
                        }
                        List<OrderBean> orderBeans = response.getData();
                        // Page 1 replaces the list and later pages append; only the append path
                        // calls notifyDataSetChanged here.
                        if (page == 1) {
                            orderAdapter.setData(orderBeans);
                        } else {
                            orderAdapter.addData(orderBeans);
                            orderAdapter.notifyDataSetChanged();
                        }
                        // Both indicators are ended because either a refresh or a load-more may
                        // have started this request.
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete();
                        // Checks the adapter's whole list, not just this page, so an empty later
                        // page leaves the loaded rows visible.
                        if (orderAdapter.getData().size() == 0) {
                            layoutBlank.setVisibility(View.VISIBLE);
                        } else {
                            layoutBlank.setVisibility(View.GONE);
                        }
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // Page 1 is never stepped back, so a failed refresh stays on page 1.
                        if (page > 1) {
                            page--; // the failed page is asked for again on the next load-more
                        }
                        hideLoadingDialog();
                        // The dialog is hidden before this check, so on error it is dismissed even
                        // after the views have been cleared.
                        if (crlRefresh == null) {
                            return;
                        }
                        crlRefresh.refreshComplete();
                        crlRefresh.loadMoreComplete();
                    }
                });
    }



    @Override
    public void onStart() {
        super.onStart();
        // Marks the fragment as started so that later refreshData calls fetch the list.
        isResumed = true;
    }

    @Override
    public void onPrepared() {

    }

    /**
     * Reloads the current value of page, not page 1; before onStart it only dismisses the dialog
     * shown in onViewCreated.
     */
    public void refreshData() {
        if (isResumed) {
            loadPage();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void deleteOrder(final String orderId) {
        // On success the dialog is not hidden here and the host is told through onOrderDeleted; on
        // error the dialog is hidden and the server message is shown.
        showLoadingDialog("正在加载中...");
        mApiService.postDeleteOrder(orderId)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                        actionListener.onOrderDeleted();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadingDialog();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void cancelOrder(final String orderId) {
        // Same flow as deleteOrder, but the host is told through onOrderCancelled.
        showLoadingDialog("正在加载中...");
        mApiService.postCancelOrder(orderId)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                        actionListener.onOrderCancelled();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadingDialog();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void buyAgain(final String orderId) {
        showLoadingDialog("正在加载中...");
        // Integer.parseInt throws NumberFormatException for a non-numeric orderId before any
        // request is sent.
        mApiService.postNewlyBuy(Integer.parseInt(orderId))
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        // Opens ConfirmOrderActivity with the same id under "id" and request code
                        // 5006, started from the context cast to Activity, so the result goes to
                        // the activity rather than this fragment; the host is then told through
                        // onOrderBought.
                        Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", orderId);
                        intent.putExtras(bundle);
                        ((Activity) mContext).startActivityForResult(intent,5006);
                        actionListener.onOrderBought();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadingDialog();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void cancelRefund(final String orderId) {
        showLoadingDialog("正在加载中...");
        // Same flow as cancelOrder, except the host is notified before the toast is shown.
        mApiService.postCancelRefundOrder(orderId)
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        actionListener.onRefundCancelled();
                        Toast.makeText(mContext, "取消成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        hideLoadingDialog();
                        Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Implemented by the hosting activity; each method is called after the matching request
     * succeeds.
     */
    public interface OrderActionListener {
        void onOrderCancelled();
        void onOrderDeleted();
        void onOrderBought();
        void onRefundCancelled();
    }

    // Load the next page
    @Override
    public void onLoadMore() {
        // page is increased before the request is sent; onError steps it back so the same page is
        // requested on the next load-more.
        page++;
        loadPage();
    }

    // Reload from the first page
    @Override
    public void onRefresh() {
        // The list is not cleared first; loadPage replaces it once page 1 arrives.
        page = 1;
        loadPage();
    }
}
