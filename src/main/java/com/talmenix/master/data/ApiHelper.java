/*
 * Builds one Retrofit client for two GET endpoints keyed by app id, each parsed from JSON by Gson.
 * Callers pass a Callback; the request runs in the background and its result is posted to the main
 * looper through a Handler. Under Robolectric, a callback therefore runs only when a test idles
 * that looper.
 */
package com.talmenix.master.data;

import android.os.Handler;
import android.os.Looper;

import com.talmenix.master.model.AppConfigResponse;
import com.talmenix.master.model.QuotesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The backend client. Its base URL is the system property "api.base.url", by default the backend
 * stand-in on this machine. Callbacks run on the main thread, as they touch views.
 */
public class ApiHelper {

    private interface ApiService {
        /**
         * The paths have no leading slash, so they resolve under the base URL's path rather than
         * at the host root.
         */
        @GET("apps/{appId}/config.json")
        Call<AppConfigResponse> getAppConfig(@Path("appId") int appId);

        @GET("apps/{appId}/quotes.json")
        Call<List<QuotesResponse>> getQuotes(@Path("appId") int appId);
    }

    private final ApiService apiService;

    public ApiHelper() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        apiService = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", "http://127.0.0.1:8000/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    public void getAppConfig(int appId, Callback<AppConfigResponse> callback) {
        // Returns at once. A non-2xx answer such as 500 still arrives in onResponse; only network
        // or parse failures reach onFailure.
        apiService.getAppConfig(appId).enqueue(callback);
    }

    public void getQuotes(int appId, Callback<List<QuotesResponse>> callback) {
        apiService.getQuotes(appId).enqueue(callback);
    }
}
