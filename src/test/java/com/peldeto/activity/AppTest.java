package com.peldeto.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.peldeto.R;
import com.peldeto.remote.ApiClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/** Starts the backend stand-in for the tests and drives the app's screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The number every test logs in with. backend.inbox is keyed by it.
     */
    protected static final String NUMBER = "9876543210";
    protected static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend per test class. Its URL is set before any activity builds a client.
        backend = new BackendStandIn();
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails with "timed out" after 5000 ms. Each round runs posted callbacks, then sleeps 10
        // ms so network threads can post more.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for an OTP for NUMBER on the login screen; returns the OTP that the SMS carried. */
    protected static String sendOtp(LoginActivity login) throws InterruptedException {
        // Cleared first, so the read below gets the SMS from this request and not an earlier one.
        backend.inbox.remove(NUMBER);
        type(login, R.id.et_mobile, NUMBER);
        login.findViewById(R.id.btn_send_otp).performClick();
        waitFor(() -> ("OTP sent to " + NUMBER).equals(ShadowToast.getTextOfLatestToast()));
        // Only the digits of the SMS text are kept as the OTP.
        return backend.inbox.get(NUMBER).replaceAll("\\D", "");
    }

    /** Logs in on the login screen with the OTP that the stand-in sent. */
    protected static LoginActivity login() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_otp, sendOtp(login));
        login.findViewById(R.id.btn_verify_otp).performClick();
        // LoginActivity finishes only after verifyOtp answers 200, so this waits for a successful
        // login.
        waitFor(login::isFinishing);
        return login;
    }
}
