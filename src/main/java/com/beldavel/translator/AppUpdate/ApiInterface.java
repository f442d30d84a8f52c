/*
 * Declares two more-apps endpoints, each sending the app id as the request value: a GET of
 * apps_database.php parsed into AdsModel, and a form-encoded POST to update_android_apps.php
 * returning the raw body.
 */
package com.beldavel.translator.AppUpdate;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("apps_database.php")
    Call<AdsModel> getData(@Query("request") String appid);

    @FormUrlEncoded
    @POST("update_android_apps.php")
    Call<ResponseBody> getUpdate(@Field("request") String appid);
}
