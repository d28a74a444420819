package com.yf.shanlinga.utils.network

import slaiVjM.slaivc7r

class AppNetworkApi : BaseNetworkApi() {
    override fun setHttpClientBuilder(  builder: slaivc7r.slaindrL?): slaivc7r.slaindrL {
        builder?.slaiyQSaK(ResponseConverter())
        return super.setHttpClientBuilder(builder)
    }
    companion object {
        private var service: ApiService? = null
        private var instance: AppNetworkApi? = null

        fun requireInstance(): AppNetworkApi {
            if (instance == null) {
                instance = AppNetworkApi()
            }
            return instance as AppNetworkApi
        }
        fun getService(): ApiService? {
            if (service == null) {
                service = requireInstance().createService(
                    ApiService::class.java,
                    "https://api.example/"
                )
            }
            return service
        }
    }
}
