/*
 * Each button handler checks its field, posts one request through the shared mApiInterface and
 * acts in that request's Retrofit callback. The two callbacks share state only through userId and
 * mobileNo. A 200 answer to sendOtp fills them, and verifyOtp later sends and saves them, so a
 * send must succeed before a verify can name a user.
 */
package com.peldeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peldeto.R;
import com.peldeto.modal.sendOtp.SendOtp;
import com.peldeto.modal.sendOtp.SendOtpBody;
import com.peldeto.modal.verifyOtp.VerifyOtp;
import com.peldeto.modal.verifyOtp.VerifyOtpBody;
import com.peldeto.remote.ApiClient;
import com.peldeto.remote.ApiInterface;
import com.peldeto.utills.AppConstants;
import com.peldeto.utills.Pref;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login by OTP: the mobile number goes to sendOtp, which answers the user id; that id and the OTP
 * go to verifyOtp. On success the login is stored and MainActivity opens.
 * appSignatureHashKey and device_token are sent empty: this app has no SMS retriever and no push
 * service to give them.
 */
public class LoginActivity extends AppCompatActivity {

    ApiInterface mApiInterface;
    EditText et_mobile, et_otp;
    /**
     * Both start empty and keep the values from the latest successful sendOtp; a failed send
     * leaves the earlier values in place.
     */
    String userId = "", mobileNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mApiInterface = ApiClient.getClient(ApiInterface.class);
        et_mobile = findViewById(R.id.et_mobile);
        et_otp = findViewById(R.id.et_otp);
        findViewById(R.id.btn_send_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });
        findViewById(R.id.btn_verify_otp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyOtp();
            }
        });
    }

    private void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void sendOtp() {
        // Trimmed, so a number with spaces around it is sent without them; a field holding only
        // spaces counts as empty.
        final String mobile = et_mobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            toast("Enter your mobile number");
            return;
        }
        mApiInterface.sendOtp(new SendOtpBody(mobile, "")).enqueue(new Callback<SendOtp>() {
            @Override
            public void onResponse(Call<SendOtp> call, Response<SendOtp> response) {
                // Retrofit gives no body for an HTTP error status, so such answers leave the
                // screen unchanged with no message, as network failures do below.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getResponseCode() == 200) {
                    userId = response.body().getData().getUser_id();
                    // The number comes from the local captured when the request was sent, so
                    // editing the field before the answer arrives does not change what is stored.
                    mobileNo = mobile;
                }
                // Shown for every code, so the server's text appears on success and on failure;
                // concatenating with "" turns a missing message into the text null instead of
                // throwing.
                toast("" + response.body().getResponseMessage());
            }

            @Override
            public void onFailure(Call<SendOtp> call, Throwable t) {
            }
        });
    }

    private void verifyOtp() {
        String otp = et_otp.getText().toString().trim();
        if (otp.isEmpty()) {
            toast("Enter the OTP");
            return;
        }
        // The device's ANDROID_ID goes along with the user id and the OTP.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mApiInterface.verifyOtp(new VerifyOtpBody(userId, otp, android_id, "")).enqueue(new Callback<VerifyOtp>() {
            @Override
            public void onResponse(Call<VerifyOtp> call, Response<VerifyOtp> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getResponseCode() == 200) {
                    // All three values are written before MainActivity starts, because its
                    // onCreate reads SAVE_LOGIN and would send the user straight back here if it
                    // were unset.
                    Pref.setPrefDate(LoginActivity.this, AppConstants.SAVE_LOGIN, true);
                    Pref.setPrefDate(LoginActivity.this, AppConstants.SAVELOGININFO_USER_ID, userId);
                    Pref.setPrefDate(LoginActivity.this, AppConstants.SAVELOGININFO_NUMBER, mobileNo);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen, so back from MainActivity does not
                    // return here.
                    finish();
                } else {
                    toast("" + response.body().getResponseMessage());
                }
            }

            @Override
            public void onFailure(Call<VerifyOtp> call, Throwable t) {
            }
        });
    }
}
