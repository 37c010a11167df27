/*
 * Holds the token from the data of the member/register response.
 */
package com.valrira.rbchinese.bean;

public class RegisterBean {
    private String token;

    public String getToken() {
        return token;
    }
}
