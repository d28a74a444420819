/*
 * Creates Retrofit service proxies. Each createService call builds a new Retrofit for the given
 * base URL, but all calls on one instance share one OkHttpClient, created on first use from a
 * RetrofitUrlManager-wrapped builder and the subclass client hook.
 */
package com.yf.shanlinga.net.http;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public abstract class BaseService {

    // Lazily builds the shared client on first use
    private OkHttpClient getClient() {
        if (client == null) {


            // RetrofitUrlManager wraps the builder before configureClient runs, so subclass
            // settings are applied on top of its setup.
            client = configureClient(RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder())).build();

        }
        return client;
    }

    private OkHttpClient client;


    public abstract Retrofit.Builder configureRetrofit(Retrofit.Builder builder);

    public abstract OkHttpClient.Builder configureClient(OkHttpClient.Builder builder);


    public <T> T createService(Class<T> clazz, String baseUrl) {
        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(baseUrl);
        builder.client(getClient());

        // The hook runs after baseUrl and client are set, so subclasses add converters without
        // replacing those two.
        Retrofit retrofit = configureRetrofit(builder).build();
        return retrofit.create(clazz);
    }


}
