/*
 * Builds Retrofit service proxies for any base URL. All of them share one lazily created OkHttp
 * client with fixed timeouts.
 */
package com.welririo.alpha.pro.net.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitFactory {

    /**
     * Built on first access and then reused, so every service created here shares one connection
     * pool and one set of timeouts.
     */
    private val mClient: OkHttpClient by lazy {
        newClient()
    }

    private fun newClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(30, TimeUnit.SECONDS)
        builder.readTimeout(25, TimeUnit.SECONDS)
        builder.writeTimeout(25, TimeUnit.SECONDS)
        // Lets OkHttp retry a request after a connection failure.
        builder.retryOnConnectionFailure(true)
        return builder.build()
    }

    /**
     * Each call builds a fresh Retrofit on the shared client. Replies are decoded from JSON with
     * Gson.
     */
    fun <T> createService(baseUrl: String, clazz: Class<T>): T = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(mClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(clazz)

}
