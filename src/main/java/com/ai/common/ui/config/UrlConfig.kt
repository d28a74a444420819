package com.ai.common.ui.config

/** The app's H5 pages: the start page and the two agreements. */
object UrlConfig {
    private const val H5_HOST = "https://h5.app.example"

    fun getH5Url(): String = "$H5_HOST/index.html"

    fun getUserAgreementUrl(): String = "$H5_HOST/user_agreement.html"

    fun getPrivacyPolicyUrl(): String = "$H5_HOST/privacy_policy.html"
}
