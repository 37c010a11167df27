/*
 * Holds one order as read from the server: its id, title, price as text, and the numeric status
 * that RvOrderAdapter uses to pick the label and the actions.
 */
package com.valrira.rbchinese.bean;

/** One order: status 1 unpaid, 2 paid, 3 cancelled, 4 refund. */
public class OrderBean {
    private String id;
    private String title;
    private String price;
    private int status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
