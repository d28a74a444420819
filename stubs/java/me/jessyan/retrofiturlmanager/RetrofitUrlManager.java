// Stand-in for me.jessyan:retrofit-url-manager (RetrofitUrlManager), which no registry serves.
// Like the real one, with(builder) installs an interceptor that sends each request to the global domain
// when one is set. Here the global domain comes from the system property "shanlinga.api.base"
// (e.g. http://127.0.0.1:8080), so runs and tests reach the local stand-in server (stubs/server)
// instead of the hosts the app names. Without the property, requests go where the app sends them.
package me.jessyan.retrofiturlmanager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public HttpUrl getGlobalDomain() {
        String base = System.getProperty("shanlinga.api.base");
        return base == null || base.isEmpty() ? null : HttpUrl.parse(base);
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(chain -> {
            Request request = chain.request();
            HttpUrl domain = getGlobalDomain();
            if (domain == null) {
                return chain.proceed(request);
            }
            HttpUrl url = request.url().newBuilder().scheme(domain.scheme()).host(domain.host()).port(domain.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        });
    }
}
