/*
 * Builds one shared Retrofit service the first time it is asked for. Its base URL comes from a
 * system property and defaults to localhost port 8080. Every request passes through an interceptor
 * that reads the TokenStore's current token when the request is sent and puts it in a token
 * header, so later token changes apply without rebuilding. Callbacks run on the main looper.
 */
package com.valrira.rbchinese.net;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /** The one setting for the server's address: a system property, else the stand-in server on this machine. */
    public static final String BASE_URL_PROPERTY = "rbchinese.api.url";

    private static APIService apiService;

    public static String getBaseUrl() {
        return System.getProperty(BASE_URL_PROPERTY, "http://localhost:8080/");
    }

    /**
     * Synchronized so that two first calls build only one instance. The base URL is read only on
     * this first build, so the property must be set before the first call.
     */
    public static synchronized APIService getAPIService() {
        if (apiService == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("token", TokenStore.getTokenStore().getRefreshTokenData().getToken())
                            .build()))
                    .build();
            Handler mainHandler = new Handler(Looper.getMainLooper());
            apiService = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }
}
