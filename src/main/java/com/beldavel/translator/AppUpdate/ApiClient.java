/*
 * Builds one Retrofit instance lazily, with the more-apps base URL and a Gson converter, and
 * returns it on every later call. If building throws, the error is printed, null is returned, and
 * the next call tries again.
 */
package com.beldavel.translator.AppUpdate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final String BASE_URL = "http://more-apps.example/MoreApps/";
    private static Retrofit retrofit = null;

    public static Retrofit getRetrofitClient() {

        if (retrofit == null) {



            try {
                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .addConverterFactory(GsonConverterFactory.create())

                        .build();

            } catch (Exception e) {
                e.printStackTrace();
            }



        }
        return retrofit;
    }

}
