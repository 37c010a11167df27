/*
 * Holds the uid from the data of the member/personal response.
 */
package com.valrira.rbchinese.bean;

public class PersonalBean {
    private String uid;

    public String getUid() {
        return uid;
    }
}
