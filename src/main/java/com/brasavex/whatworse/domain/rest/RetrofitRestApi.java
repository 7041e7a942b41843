/*
 * Builds one shared Retrofit client lazily, on the first getInstance call, and hands out the
 * RestApi proxy created from it. The base URL is read from the system property at that moment, so
 * setting the property afterwards has no effect on the existing instance.
 */
package com.brasavex.whatworse.domain.rest;

import com.brasavex.whatworse.util.Utils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitRestApi {
    private static RetrofitRestApi instance;

    private RestApi restApi;
    private Retrofit retrofit;

    private RetrofitRestApi() {
        // retrofit must be assigned first, because createApiService reads that field.
        retrofit = createRetrofit();
        restApi = createApiService();
    }

    public static RetrofitRestApi getInstance() {
        if (instance == null)
            instance = new RetrofitRestApi();
        return instance;
    }

    private Retrofit createRetrofit() {
        // Retrofit requires the base URL to end with "/". The system property points the app at
        // another server, such as a local stand-in.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(System.getProperty("whatworse.api.url", "https://quiz-backend.example/"));
        // Lets RestApi methods return RxJava 2 types.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(Utils.getGson()));
        return builder.build();
    }

    private RestApi createApiService() {
        return retrofit.create(RestApi.class);
    }

    public RestApi getApi() {
        return restApi;
    }
}
