/*
 * Provides one shared client whose OkHttp builder gets a SignInterceptor before the base
 * configuration runs. It caches a single QueryApi built from that client the first time one is
 * requested.
 */
package com.yf.shanlinga.utils.network

import com.yf.shanlinga.net.http.AppService
import com.yf.shanlinga.net.http.QueryApi
import com.yf.shanlinga.net.http.SignInterceptor
import okhttp3.OkHttpClient

class AppNetworkApi : AppService() {
    override fun configureClient(  builder: OkHttpClient.Builder?): OkHttpClient.Builder {
        // The interceptor is added before delegating, so it comes ahead of any interceptors the
        // base class adds. A null builder skips this step and is passed on as null.
        builder?.addInterceptor(SignInterceptor())
        return super.configureClient(builder)
    }
    companion object {
        private var service: QueryApi? = null
        private var instance: AppNetworkApi? = null

        fun requireInstance(): AppNetworkApi {
            if (instance == null) {
                instance = AppNetworkApi()
            }
            return instance as AppNetworkApi
        }
        fun getService(): QueryApi? {
            // Created once through requireInstance and reused on later calls.
            if (service == null) {
                service = requireInstance().createService(
                    QueryApi::class.java,
                    "https://api.example/"
                )
            }
            return service
        }
    }
}
