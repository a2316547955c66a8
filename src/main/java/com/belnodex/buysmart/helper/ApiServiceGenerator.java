package com.belnodex.buysmart.helper;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services. The server address is the system property
 * "buysmart.server.url" (this machine's stand-in server by default) and is read on every call.
 */
public class ApiServiceGenerator {

    private static final String SERVER_URL_PROPERTY = "buysmart.server.url";
    private static final String DEFAULT_SERVER_URL = "http://localhost:8080/";

    // One client for all services, so its connections and threads are shared.
    private static final OkHttpClient httpClient = new OkHttpClient();

    public static <S> S createService(Class<S> serviceClass) {
        String baseUrl = System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        // Every path in ServiceCallApi is relative, so the base URL must end with "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                // Retrofit picks the main thread for callbacks only on Dalvik; this keeps them on
                // the main thread everywhere (Robolectric included).
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
