/*
 * Supplies the concrete configuration that BaseService applies to every service it builds: three
 * body converters in a fixed order, 30-second timeouts, and no automatic retry.
 */
package com.yf.shanlinga.net.http;

import java.util.concurrent.TimeUnit;

import com.google.gson.GsonBuilder;
import com.yf.shanlinga.net.http.converter.JsonConverterFactory;
import com.yf.shanlinga.net.http.converter.TextConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppService extends BaseService {

    @Override
    public Retrofit.Builder configureRetrofit(Retrofit.Builder builder) {
        // Retrofit uses the first factory that returns a converter, so String bodies go to the
        // text factory, JSONObject to the JSON factory, and only other types reach Gson.
        builder.addConverterFactory(new TextConverterFactory());
        builder.addConverterFactory(new JsonConverterFactory());
        builder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()));
        return builder;

    }


    @Override
    public OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {

        // 30 second timeouts
        builder.connectTimeout(30L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        builder.writeTimeout(30L, TimeUnit.SECONDS);

        // A failed connection is reported to the caller instead of being retried by OkHttp.
        builder.retryOnConnectionFailure(false);
        return builder;
    }
}
