/*
 * Fills a RecyclerView with order rows from a list of OrderBean, showing title, price and a status
 * label. Each row shows only the action buttons that its status allows. Clicks go to the
 * OrderItemListener given to setOrderItemListener, which must be set before any button is clicked.
 */
package com.valrira.rbchinese.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

import listener.OrderItemListener;

/** Order rows: title, price and state, with only the actions the state allows. */
public class RvOrderAdapter extends RecyclerView.Adapter<RvOrderAdapter.ViewHolder> {
    /**
     * The array is indexed directly by status, so slot 0 is empty and statuses 1 to 4 get labels.
     * A status outside 0 to 4 throws when the row is bound.
     */
    private static final String[] STATUS_NAMES = {"", "待付款", "已付款", "已取消", "退款中"};
    private final Context context;
    private final List<OrderBean> data = new ArrayList<>();
    private OrderItemListener orderItemListener;

    public RvOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * The orders are copied into the adapter's own list, so later changes to the caller's list
     * don't reach it. A null list throws.
     */
    public void setData(List<OrderBean> orders) {
        data.clear();
        data.addAll(orders);
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here, so the caller must call a notify method afterwards for the new
     * rows to appear.
     */
    public void addData(List<OrderBean> orders) {
        data.addAll(orders);
    }

    public List<OrderBean> getData() {
        return data;
    }

    public void setOrderItemListener(OrderItemListener orderItemListener) {
        this.orderItemListener = orderItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderBean order = data.get(position);
        final String id = order.getId();
        int status = order.getStatus();
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_order_title)).setText(order.getTitle());
        ((TextView) row.findViewById(R.id.tv_order_price)).setText("¥" + order.getPrice());
        ((TextView) row.findViewById(R.id.tv_order_status)).setText(STATUS_NAMES[status]);
        // For example, status 3 (cancelled) shows delete and buy again and hides cancel and cancel
        // refund, and status 2 (paid) shows no action.
        showAction(row, R.id.btn_cancel, status == 1, v -> orderItemListener.cancelOrder(id));
        showAction(row, R.id.btn_delete, status == 3, v -> orderItemListener.deleteOrder(id));
        showAction(row, R.id.btn_buy_again, status == 3, v -> orderItemListener.buyAgain(id));
        showAction(row, R.id.btn_cancel_refund, status == 4, v -> orderItemListener.cancelRefund(id));
    }

    /**
     * Visibility and listener are reset on every bind because recycled rows still hold the
     * previous order's state. A GONE button keeps its listener but can't be clicked.
     */
    private static void showAction(View row, int id, boolean allowed, View.OnClickListener action) {
        View button = row.findViewById(id);
        button.setVisibility(allowed ? View.VISIBLE : View.GONE);
        button.setOnClickListener(action);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
