/*
 * Declares the app server's endpoints for Retrofit. Each returns a Call of BaseResponse, the
 * envelope that HttpCallback reads, with the typed data where the call has any. POST calls send
 * their fields as a URL-encoded form body, and GET calls send query parameters.
 */
package com.valrira.rbchinese.net;

import com.valrira.rbchinese.baseclass.BaseResponse;
import com.valrira.rbchinese.bean.OrderBean;
import com.valrira.rbchinese.bean.PersonalBean;
import com.valrira.rbchinese.bean.RegisterBean;
import com.valrira.rbchinese.bean.SubmitOrderBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The app server's calls. Every request carries the stored token (see RetrofitClient). */
public interface APIService {

    /**
     * The response has no typed data, so only code and msg tell the caller the outcome.
     */
    @FormUrlEncoded
    @POST("sms/code")
    Call<BaseResponse> postSMSCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("member/register")
    Call<BaseResponse<RegisterBean>> postReg(@Field("phone") String phone, @Field("password") String password,
                                             @Field("code") String code, @Field("platform") String platform,
                                             @Field("type") String type, @Field("invite_code") String inviteCode,
                                             @Field("access_token") String accessToken, @Field("openid") String openId,
                                             @Field("bind_type") String bindType, @Field("channel") String channel,
                                             @Field("version") int version);

    @GET("member/personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    /**
     * page and type go in the query string, and the response data is a list of OrderBean for that
     * page.
     */
    @GET("order/list")
    Call<BaseResponse<List<OrderBean>>> getOrder(@Query("page") int page, @Query("type") int type);

    @FormUrlEncoded
    @POST("order/delete")
    Call<BaseResponse> postDeleteOrder(@Field("id") String id);

    @FormUrlEncoded
    @POST("order/cancel")
    Call<BaseResponse> postCancelOrder(@Field("id") String id);

    /**
     * The id here is an int, unlike delete, cancel and cancel refund, which send it as a String.
     */
    @FormUrlEncoded
    @POST("order/buy_again")
    Call<BaseResponse> postNewlyBuy(@Field("id") int id);

    @FormUrlEncoded
    @POST("order/cancel_refund")
    Call<BaseResponse> postCancelRefundOrder(@Field("id") String id);

    /**
     * The new order's numeric id comes back in SubmitOrderBean.
     */
    @FormUrlEncoded
    @POST("order/submit")
    Call<BaseResponse<SubmitOrderBean>> postSubmitOrder(@Field("code") String code, @Field("ids") String ids,
                                                        @Field("coupon_code") String couponCode);
}
