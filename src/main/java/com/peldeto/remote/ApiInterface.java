/*
 * Declares the backend calls as Retrofit POST endpoints, each path resolved against the base URL
 * of whatever Retrofit instance builds it. Each method returns a Call that has not started; the
 * caller runs it with execute or enqueue, and a Call runs only once, so clone it to retry. Methods
 * taking a body object serialize it as the request body, while the rest post with no body.
 * Responses are parsed into the modal classes by the configured converter.
 */
package com.peldeto.remote;

import com.peldeto.modal.checkExpiry.CheckExpiry;
import com.peldeto.modal.getConfig.GetConfig;
import com.peldeto.modal.get_payment.GetPayment;
import com.peldeto.modal.get_payment.GetPaymentBody;
import com.peldeto.modal.insertpayment.InsertPayment;
import com.peldeto.modal.insertpayment.InsertPaymentBody;
import com.peldeto.modal.listbazars.ListBazars;
import com.peldeto.modal.listbazarsrate.ListBazarsRate;
import com.peldeto.modal.listbazarsrate.ListBazarsRateBody;
import com.peldeto.modal.listpackages.ListPackages;
import com.peldeto.modal.listvideos.ListVideos;
import com.peldeto.modal.resultZone.ResultZone;
import com.peldeto.modal.sendOtp.SendOtp;
import com.peldeto.modal.sendOtp.SendOtpBody;
import com.peldeto.modal.verifyOtp.VerifyOtp;
import com.peldeto.modal.verifyOtp.VerifyOtpBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("sendOtp")
    Call<SendOtp> sendOtp(@Body SendOtpBody otpBody);

    @POST("verifyOtp")
    Call<VerifyOtp> verifyOtp(@Body VerifyOtpBody otpBody);

    @POST("get_payment")
    Call<GetPayment> get_payment(@Body GetPaymentBody body);

    @POST("getConfig")
    Call<GetConfig> getConfig();

    @POST("listpackages")
    Call<ListPackages> listpackages();

    @POST("insertpayment")
    Call<InsertPayment> insertpayment(@Body InsertPaymentBody body);

    @POST("listbazars")
    Call<ListBazars> listbazars();

    @POST("listbazarsrate")
    Call<ListBazarsRate> listbazarsrate(@Body ListBazarsRateBody body);

    @POST("resultZone")
    Call<ResultZone> resultZone();

    /**
     * Reuses the user-id-only payment body, so this call and get_payment send the same shape.
     */
    @POST("checkExpiry")
    Call<CheckExpiry> checkExpiry(@Body GetPaymentBody body);

    @POST("listvideos")
    Call<ListVideos> listvideos();
}
