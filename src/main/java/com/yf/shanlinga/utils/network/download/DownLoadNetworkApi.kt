package com.yf.shanlinga.utils.network.download

import com.yf.shanlinga.utils.network.BaseApi
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class DownLoadNetworkApi : BaseApi() {

    companion object {
        private var service: DownloadApi? = null
        private var instance: DownLoadNetworkApi? = null
        fun getInstance(): DownLoadNetworkApi {
            if (instance == null) {
                instance = DownLoadNetworkApi()
            }
            return instance as DownLoadNetworkApi
        }

        fun getService(): DownloadApi? {
            if (service == null) {
                service = getInstance().createService(DownloadApi::class.java, "https://downloads.example/")
            }
            return service
        }
    }

    override fun configureRetrofit(retrofitBuilder: Retrofit.Builder): Retrofit.Builder {
        return retrofitBuilder
    }

    override fun configureOkHttp(okHttpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        okHttpBuilder.slainOoqX(30, TimeUnit.SECONDS)
        okHttpBuilder.slaiWOqFj(30, TimeUnit.SECONDS)
        okHttpBuilder.slaiDFeEW(30, TimeUnit.SECONDS)
        okHttpBuilder.slaiUgKEF(false)
        return okHttpBuilder
    }
}
