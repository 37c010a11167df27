/*
 * Turns a Retrofit callback into two outcomes. onResponse calls onSuccess only when there is a
 * body whose code is 0. Otherwise onError gets the server's code and message, or the HTTP status
 * when there is no body.
 */
package com.valrira.rbchinese.callback;

import com.valrira.rbchinese.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Sends code 0 to onSuccess; any other code, an HTTP error or a failed call to onError. */
public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int code, String msg);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // There is no body for a non-2xx HTTP status, so that status is reported as the error
        // code.
        if (body == null) {
            onError(response.code(), "服务器错误（" + response.code() + "）");
        } else if (body.getCode() == 0) {
            onSuccess(call, body);
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Every failure of the call itself is reported as code -1 with a fixed network message,
        // and the throwable is not passed on.
        onError(-1, "网络连接失败，请检查网络");
    }
}
