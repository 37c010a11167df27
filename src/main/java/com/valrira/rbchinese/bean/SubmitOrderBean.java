/*
 * Holds the numeric order id from the data of the order/submit response.
 */
package com.valrira.rbchinese.bean;

public class SubmitOrderBean {
    private int id;

    public int getId() {
        return id;
    }
}
