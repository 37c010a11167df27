package listener;

/** The actions on one order row. */
public interface OrderItemListener {
    void deleteOrder(String orderId);

    void cancelOrder(String orderId);

    void buyAgain(String orderId);

    void cancelRefund(String orderId);
}
