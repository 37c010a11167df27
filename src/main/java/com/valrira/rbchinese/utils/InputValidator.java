/*
 * Validates phone, password and captcha text against fixed patterns through one shared check. A
 * failed check shows a short toast with either the empty-field message or the bad-format message.
 */
package com.valrira.rbchinese.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Checks the sign-up inputs; a failed check shows a toast that names the fault. */
public class InputValidator {
    private static final InputValidator INSTANCE = new InputValidator();

    public static InputValidator getInstance() {
        return INSTANCE;
    }

    public boolean checkPhone(String phone, Context context) {
        // Accepts eleven digits starting with 1, for example 13900000001; "12345" fails.
        return check(phone, "^1\\d{10}$", "请输入手机号", "手机号格式不正确", context);
    }

    public boolean checkPassword(String password, Context context) {
        return check(password, "^\\S{6,20}$", "请输入密码", "密码须为6-20位，不含空格", context);
    }

    public boolean checkCaptcha(String captcha, Context context) {
        return check(captcha, "^\\d{6}$", "请输入验证码", "验证码为6位数字", context);
    }

    private boolean check(String value, String pattern, String emptyMsg, String badMsg, Context context) {
        // An empty or null value picks the empty message before any matching, so matches never
        // sees null. A value that is present but fails the pattern picks the format message.
        String fault = TextUtils.isEmpty(value) ? emptyMsg : value.matches(pattern) ? null : badMsg;
        if (fault != null) {
            Toast.makeText(context, fault, Toast.LENGTH_SHORT).show();
        }
        return fault == null;
    }
}
