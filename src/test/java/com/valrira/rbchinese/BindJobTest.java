/*
 * Robolectric tests of the phone-binding screen opened after a QQ sign-in, run against the API
 * server that ServerTest starts. One test sends an SMS code, reads it from the server's printed
 * output, then registers and binds. It checks the jump to the main screen and the stored user id.
 * The other test checks refusals for a malformed phone, an unticked agreement and a wrong code.
 * Each button must be unclickable while its request runs and clickable again once it ends.
 */
package com.valrira.rbchinese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.valrira.rbchinese.activity.BindActivity;
import com.valrira.rbchinese.activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtil;

@RunWith(RobolectricTestRunner.class)
public class BindJobTest extends ServerTest {
    private ActivityController<BindActivity> controller;
    private BindActivity activity;
    private TextView sendCode;
    private TextView registerBind;

    @Before
    public void startAfterQqSignIn() {
        // The extras carry the result of a QQ sign-in: an openid, an access token and the type
        // qq_app.
        controller = Robolectric.buildActivity(BindActivity.class, new Intent().putExtra("openid", "qq-openid")
                .putExtra("access_token", "qq-token").putExtra("type", "qq_app")).setup();
        activity = controller.get();
        sendCode = activity.findViewById(R.id.tv_send_captcha);
        registerBind = activity.findViewById(R.id.tv_register_bind);
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void sendsCodeThenRegistersBindsAndEntersMain() throws Exception {
        String phone = newPhone();
        type(R.id.et_phone, phone);
        sendCode.performClick();
        assertFalse(sendCode.isClickable());
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advances the main looper one second so that the resend countdown has updated the label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("(60)秒后重发", sendCode.getText().toString());

        type(R.id.et_captcha, printedCode(phone));
        type(R.id.et_set_password, "secret1");
        registerBind.performClick();
        assertFalse(registerBind.isClickable());
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Fetches the profile through the shared client, which sends the stored token, and expects
        // its uid under the USER_ID preference.
        assertEquals(api().getPersonal().execute().body().getData().getUid(), SpUtil.getString(activity, "USER_ID"));
        assertTrue(registerBind.isClickable());

        controller.destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void refusesBadPhoneUntickedAgreementAndWrongCode() throws Exception {
        type(R.id.et_phone, "12345");
        sendCode.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(sendCode.isClickable());

        // Unticks the agreement; the tap before the next phone ticks it again.
        activity.findViewById(R.id.icon_check).performClick();
        registerBind.performClick();
        assertEquals("请先同意《中小学语文学习用户协议》", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.icon_check).performClick();
        type(R.id.et_phone, newPhone());
        // Six zeros has a valid format but is not the code the server sent, so the request gets
        // past the validator and is refused by the server.
        type(R.id.et_captcha, "000000");
        type(R.id.et_set_password, "secret1");
        registerBind.performClick();
        assertFalse(registerBind.isClickable());
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(registerBind.isClickable());
        assertEquals("注册并绑定", registerBind.getText().toString());
    }
}
