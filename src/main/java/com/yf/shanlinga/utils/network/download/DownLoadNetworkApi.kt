/*
 * Supplies one shared Retrofit download service for a fixed base URL. getService() lazily creates
 * the DownLoadNetworkApi instance, asks BaseService.createService for a DownloadApi, and caches
 * the result in the companion. The two overrides adjust the builders they receive: Retrofit is
 * left as is, and OkHttp gets timeouts and no connection retry.
 */
package com.yf.shanlinga.utils.network.download

import com.yf.shanlinga.net.http.BaseService
import com.yf.shanlinga.net.http.download.DownloadApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DownLoadNetworkApi : BaseService() {

    companion object {
        private var service: DownloadApi? = null
        private var instance: DownLoadNetworkApi? = null
        /**
         * Builds the instance on the first call and returns the same object afterwards.
         */
        fun getInstance(): DownLoadNetworkApi {
            if (instance == null) {
                instance = DownLoadNetworkApi()
            }
            return instance as DownLoadNetworkApi
        }

        /**
         * The service is built only on the first call; later calls return the cached object.
         */
        fun getService(): DownloadApi? {
            if (service == null) {
                service = getInstance().createService(DownloadApi::class.java, "https://downloads.example/")
            }
            return service
        }
    }

    /**
     * Returns the builder unchanged, so Retrofit keeps its default settings.
     */
    override fun configureRetrofit(retrofitBuilder: Retrofit.Builder): Retrofit.Builder {
        return retrofitBuilder
    }

    override fun configureClient(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Connect, read and write each get a 30-second limit.
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS)
        okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS)
        // With retry off, a failed connection is reported to the caller instead of being retried
        // silently.
        okHttpBuilder.retryOnConnectionFailure(false)
        return okHttpBuilder
    }
}
