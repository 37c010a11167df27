/*
 * Registers a new account and binds it to the third-party login whose openid, access token and
 * type arrive in the fragment arguments. The user enters a phone number, SMS captcha, password and
 * optional invite code. Sending a captcha calls the server, and on success CountdownHandler ticks
 * once a second until the send button can be used again. Registering posts all fields in one
 * request, saves the returned token in TokenStore, then fetches the profile to store the user id,
 * add a push alias and open MainActivity. Most callbacks return early when the bound views are
 * null, because unbinding clears them after the view is gone.
 */
package com.valrira.rbchinese.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.rbchinese.R;
import com.valrira.rbchinese.activity.MainActivity;
import com.valrira.rbchinese.activity.UseAgreementActivity;
import com.valrira.rbchinese.baseclass.BaseFragment;
import com.valrira.rbchinese.baseclass.BaseResponse;
import com.valrira.rbchinese.bean.PersonalBean;
import com.valrira.rbchinese.bean.RegisterBean;
import com.valrira.rbchinese.callback.HttpCallback;
import com.valrira.rbchinese.net.RefreshTokenData;
import com.valrira.rbchinese.net.RetrofitClient;
import com.valrira.rbchinese.net.TokenStore;
import com.valrira.rbchinese.utils.InputValidator;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.lang.ref.WeakReference;

import prefs.SpUtil;
import retrofit2.Call;

/**
 * 第三方登录的时候无账户绑定
 */

public class NoAccountBindFragment extends BaseFragment {

    /**
     * Bound views are assigned by NoAccountBindFragment_ViewBinding and set back to null by its
     * unbind, which is why the network callbacks test them for null.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.tv_send_captcha)
    TextView tvSendCaptcha;
    @BindView(R.id.et_set_password)
    EditText etSetPassword;
    @BindView(R.id.et_invite_code)
    EditText etInviteCode;
    @BindView(R.id.icon_check)
    View iconCheck;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_cjktagreement)
    TextView tvCjktagreement;
    @BindView(R.id.tv_register_bind)
    TextView tvRegisterBind;
    /**
     * openId, accessToken and bindType stay null unless initData finds an arguments Bundle; all
     * three are passed on in registerAndBind.
     */
    private String openId;
    private String accessToken;
    /**
     * The agreement box starts checked; the iconCheck listener flips this flag, and the register
     * button refuses to proceed while it is false.
     */
    private boolean agreeChecked = true;
    private String bindType;

    /**
     * Only this weak reference reaches the handler, so a queued countdown message does not keep
     * the fragment reachable.
     */
    private WeakReference<NoAccountBindFragment> fragmentRef;
    private CountdownHandler countdownHandler;

    /**
     * The value is 61 because each tick decrements before showing it: the first tick turns 61 into
     * 60 and shows "(60)秒后重发", and the last one reaches 0 and re-enables the button.
     */
    private int countdownSeconds = 60 + 1;

    // 验证码重发倒计时
    private static class CountdownHandler extends Handler {
        private final WeakReference<NoAccountBindFragment> fragment;

        CountdownHandler(WeakReference<NoAccountBindFragment> fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            NoAccountBindFragment fragment = this.fragment.get();
            // Only what == 1 is handled; if the fragment has been collected the message is dropped
            // and no further tick is scheduled.
            if (fragment != null && msg.what == 1) {
                fragment.countdownSeconds--;
                fragment.tvSendCaptcha.setText("(" + fragment.countdownSeconds + ")秒后重发");
                // While seconds remain, the next tick is queued one second later. At 0 the label
                // and click are restored and the counter is set back to 61 so the next send starts
                // a fresh countdown.
                if (fragment.countdownSeconds > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    fragment.tvSendCaptcha.setText("发送验证码");
                    fragment.tvSendCaptcha.setClickable(true);
                    fragment.countdownSeconds = 60 + 1;
                }
            }
        }
    }
    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        return inflater.inflate(R.layout.fragment_noaccount, null);
    }

    @Override
    public void initViews(View view) {
        fragmentRef = new WeakReference<>(this);
        countdownHandler = new CountdownHandler(fragmentRef);
        // Underlines the agreement link text, keeping antialiasing on since setFlags replaces all
        // paint flags.
        tvCjktagreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置下划线
    }

    @Override
    public void initData() {
        // Reads the keys "openid", "access_token" and "type"; bindType later selects the numeric
        // type sent to the server.
        Bundle bundle = getArguments();
        if (null != bundle) {
            openId = bundle.getString("openid");
            accessToken = bundle.getString("access_token");
            bindType = bundle.getString("type");
        }
    }

    @Override
    public void bindListeners() {
        iconCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The styles are chosen from the old value before the flag flips: checked turns
                // grey and unchecked, unchecked turns dark and checked.
                if (agreeChecked) {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_not_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(context,R.color.font_999999));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(context,R.color.font_999999));
                } else {
                    iconCheck.setBackgroundResource(R.drawable.shape_circle_selected);
                    tvAgree.setTextColor(ContextCompat.getColor(context,R.color.font_33));
                    tvCjktagreement.setTextColor(ContextCompat.getColor(context,R.color.font_33));
                }
                agreeChecked = !agreeChecked;
            }
        });
        tvCjktagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UseAgreementActivity.class);
                startActivity(intent);
            }
        });
        // The button is made unclickable before the request so repeated taps cannot send several
        // SMS; it comes back on a failed send or when the countdown ends.
        tvSendCaptcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputValidator validator = InputValidator.getInstance();
                if (validator.checkPhone(etPhone.getText().toString(), context)) {
                    tvSendCaptcha.setText("发送中…");
                    tvSendCaptcha.setClickable(false);
                    sendCaptcha();
                }

            }
        });
        tvRegisterBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (agreeChecked) {
                    InputValidator validator = InputValidator.getInstance();
                    // The checks run in order and stop at the first failure: phone, then password,
                    // then captcha; the invite code is not checked.
                    if (validator.checkPhone(etPhone.getText().toString(), context)
                            &&validator.checkPassword(etSetPassword.getText().toString(), context)
                            &&validator.checkCaptcha(etCaptcha.getText().toString(),context)) //验证码
                    {
                        // The button is disabled and a loading dialog shown here;
                        // registerAndBind's error path and enterMainAfterBind restore both.
                        tvRegisterBind.setText("注册绑定中");
                        tvRegisterBind.setClickable(false);
                        showLoadingDialog("注册绑定中…");
                        registerAndBind();
                    }
                } else {
                    Toast.makeText(context, "请先同意《中小学语文学习用户协议》", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void sendCaptcha() {
        RetrofitClient.getAPIService()
                .postSMSCode(etPhone.getText().toString())
                .enqueue(new HttpCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                        if (tvSendCaptcha == null) {
                            return; // the user has left the screen
                        }
                        // A code of 0 counts as sent; the first countdown tick is queued one
                        // second later and the button stays unclickable until the countdown resets
                        // it.
                        if (response.getCode() == 0) {
                            countdownHandler.sendEmptyMessageDelayed(1, 1000);
                            Toast.makeText(context,"发送成功",Toast.LENGTH_SHORT).show();
                        } else {
                            tvSendCaptcha.setText("发送验证码");
                            tvSendCaptcha.setClickable(true);
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (tvSendCaptcha == null) {
                            return;
                        }
                        tvSendCaptcha.setText("发送验证码");
                        tvSendCaptcha.setClickable(true);
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void registerAndBind() {
        String umengChannel = AnalyticsConfig.getChannel(getContext());
        // Maps the login type to the code sent to the server: "weibo_app" gives "4", "qq_app"
        // gives "3" and "weixin_app" gives "5"; any other value leaves type as it was initialised.
        String type = "";
        if (bindType.equals("weibo_app")) {
            type = "4";
        } else if (bindType.equals("qq_app")) {
            type = "3";
        } else if (bindType.equals("weixin_app")) {
            type = "5";
        }
        // Sends, in order, phone, password, captcha, the platform name, the type code, invite
        // code, the third-party access token and openid, the raw bindType, the install channel and
        // a fixed number.
        apiService.postReg(
                etPhone.getText().toString(),
                etSetPassword.getText().toString(),
                etCaptcha.getText().toString(),
                "android",
                type,
                etInviteCode.getText().toString(),
                accessToken,
                openId,
                bindType,
                umengChannel,
                41
                )
                .enqueue(new HttpCallback<BaseResponse<RegisterBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<RegisterBean>> call, BaseResponse<RegisterBean> response) {
                        RegisterBean registerBean = response.getData();
                        String token = registerBean.getToken();
                        // The token is set on the object TokenStore returns and written back
                        // before enterMainAfterBind starts the profile request.
                        RefreshTokenData refreshTokenData = TokenStore.getTokenStore().getRefreshTokenData();
                        refreshTokenData.setToken(token);
                        TokenStore.getTokenStore().setRefreshTokenData(refreshTokenData);
                        enterMainAfterBind();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (tvRegisterBind == null) {
                            return; // the user has left the screen
                        }
                        // On failure the button text, click and dialog are restored so the user
                        // can try again.
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        hideLoadingDialog();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 服务器登录 绑定成功后，强制进入主页
     */
    private void enterMainAfterBind() {
        // Runs only after registration has stored the new token.
        apiService.getPersonal()
                .enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                        if (tvRegisterBind == null) {
                            return;
                        }
                        PersonalBean personalBean = response.getData();
                        // The server's uid is saved under "USER_ID" and registered as a push alias
                        // of type "cjkt_id"; the alias callback only logs whether it worked.
                        SpUtil.put(getContext(), "USER_ID", personalBean.getUid());
                        PushAgent.getInstance(getContext()).addAlias(personalBean.getUid(), "cjkt_id", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean isSuccess, String message) {
                                Log.i("TAG", "addAlias是否成功" + isSuccess);
                            }
                        });

                        // The button and dialog are reset before MainActivity starts; this
                        // fragment does not finish its activity.
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        hideLoadingDialog();
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (tvRegisterBind == null) {
                            return; // the user has left the screen
                        }
                        tvRegisterBind.setText("注册并绑定");
                        tvRegisterBind.setClickable(true);
                        hideLoadingDialog();
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Pending countdown ticks would write to the views that unbind clears.
        countdownHandler.removeCallbacksAndMessages(null);
        // Resetting here means a recreated view starts its next countdown from 61 again.
        countdownSeconds = 60 + 1;
        super.onDestroyView();
    }
}
