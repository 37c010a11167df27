package com.valrira.rbchinese;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valrira.rbchinese.net.APIService;
import com.valrira.rbchinese.net.RetrofitClient;
import com.valrira.rbchinese.net.TokenStore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;

/** Starts the API server stand-in once on a free loopback port and points the app's base-URL setting at it. */
public abstract class ServerTest {
    protected static final ApiServer SERVER;
    /** Everything printed, so that a test can read the SMS codes the server prints. */
    private static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();
    private static long phones = System.nanoTime() % 100000000L;

    static {
        PrintStream out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void write(byte[] bytes, int offset, int length) {
                super.write(bytes, offset, length);
                PRINTED.write(bytes, offset, length);
            }
        });
        try {
            SERVER = new ApiServer(0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://localhost:" + SERVER.getPort() + "/");
    }

    protected static APIService api() {
        return RetrofitClient.getAPIService();
    }

    /** Runs the main looper, where the server's answers arrive from other threads, until there is a value. */
    protected static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(10);
        }
        fail("nothing in time");
        return null;
    }

    protected static Intent nextStarted(Activity activity) throws InterruptedException {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", ++phones % 100000000L);
    }

    /** The last SMS code the server printed for the phone. */
    protected static String printedCode(String phone) {
        Matcher matcher = Pattern.compile(phone + ": 验证码 (\\d{6})").matcher(PRINTED.toString(StandardCharsets.UTF_8));
        String code = null;
        while (matcher.find()) {
            code = matcher.group(1);
        }
        return code;
    }

    /** Registers a new user through the app's API and makes its token the stored one. */
    protected static void signUp() throws IOException {
        String phone = newPhone();
        api().postSMSCode(phone).execute();
        String token = api().postReg(phone, "secret1", printedCode(phone), "android", "", "", null, null, null,
                null, 41).execute().body().getData().getToken();
        TokenStore.getTokenStore().getRefreshTokenData().setToken(token);
    }

    /** Submits an order for the packages through the app's API; returns its id. */
    protected static int submit(String ids) throws IOException {
        return api().postSubmitOrder("", ids, "").execute().body().getData().getId();
    }
}
