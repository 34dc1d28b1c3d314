/*
 * Builds and caches Retrofit instances keyed by base URL and converter choice, and exposes lazily
 * created service interfaces. All of these services use Constants.BASE_URL with JSON conversion,
 * so they share one cached instance. Each instance gets its own OkHttp client with a 20-second
 * connect timeout and a network interceptor that adds the saved token. It also has a BASIC-level
 * logger that writes to the app log, and an interceptor that lets a request override its connect
 * timeout through a header.
 */
package com.ralsalio.sprout.network

import com.ralsalio.sprout.Constants
import com.ralsalio.sprout.MyApplication
import com.ralsalio.sprout.common.data.UserInfo
import com.ralsalio.sprout.network.service.AccountService
import com.ralsalio.sprout.network.service.AdService
import com.ralsalio.sprout.network.service.DiscussionService
import com.ralsalio.sprout.network.service.FileService
import com.ralsalio.sprout.network.service.ForestService
import com.ralsalio.sprout.network.service.RankService
import com.ralsalio.sprout.network.service.TaskService
import com.ralsalio.sprout.util.LogUtil.writeLog
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

object Retrofit {

    /**
     * Synchronized because the cache is a plain HashMap, so the check and insert run together and
     * one key is never built twice; base URL B with JSON gives key "B-true".
     */
    @Synchronized
    fun getRetrofit(baseUrl: String, isJson: Boolean = true): retrofit2.Retrofit {
        val key = "$baseUrl-$isJson"
        return if (retrofits[key] != null) {
            retrofits[key]!!
        } else {
            createRetrofit(baseUrl, isJson, key)
        }
    }
    private val logInterceptor = HttpLoggingInterceptor(MyLogger())

    val accountService by lazy {
        getRetrofit(Constants.BASE_URL).create(AccountService::class.java)
    }

    val fileService by lazy {
        getRetrofit(Constants.BASE_URL).create(FileService::class.java)
    }

    val taskService by lazy {
        getRetrofit(Constants.BASE_URL).create(TaskService::class.java)
    }

    val adService by lazy {
        getRetrofit(Constants.BASE_URL).create(AdService::class.java)
    }

    val forestService by lazy {
        getRetrofit(Constants.BASE_URL).create(ForestService::class.java)
    }

    val rankService by lazy {
        getRetrofit(Constants.BASE_URL).create(RankService::class.java)
    }

    val discussionService by lazy {
        getRetrofit(Constants.BASE_URL).create(DiscussionService::class.java)
    }

    /**
     * Read and written only through getRetrofit and createRetrofit, under getRetrofit's lock.
     */
    private val retrofits = HashMap<String, retrofit2.Retrofit>()

    private fun createRetrofit(baseUrl: String, isJson: Boolean, key: String): retrofit2.Retrofit {
        val builder = retrofit2.Retrofit.Builder()
            .baseUrl(baseUrl).client(getClient().build())
        // Without a converter, services on that instance can only use Retrofit's built-in body
        // types.
        if (isJson) {
            builder.addConverterFactory(GsonConverterFactory.create())
        }
        val retrofit = builder.build()
        retrofits[key] = retrofit
        return retrofit
    }

    /**
     * Returns a fresh builder on each call, so every Retrofit instance has its own client while
     * sharing logInterceptor; the token header is added as a network interceptor, after the
     * application interceptors have run.
     */
    private fun getClient(): OkHttpClient.Builder {
        return OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .addNetworkInterceptor(HeaderInterceptor())
            .addInterceptor(logInterceptor)
            .addInterceptor(MyTimeoutInterceptor())
    }

    init {
        // Request and response lines only: bodies hold passwords, tokens and personal data.
        logInterceptor.level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Sends each log line to writeLog on the application instance.
     */
    class MyLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            MyApplication.instance.writeLog(message)
        }
    }

    class HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = UserInfo.token
            val request = chain.request()
            val builder = request.newBuilder()
            // With an empty token the request goes out unchanged; otherwise the token header
            // replaces any existing one.
            return if (token != "") {
                chain.proceed(builder.header("token", token).build())
            } else chain.proceed(request)
        }
    }
    class MyTimeoutInterceptor : Interceptor {
        companion object {
            const val CONNECT_TIMEOUT = "CONNECT_TIMEOUT"
        }
        /**
         * The CONNECT_TIMEOUT header value is read as milliseconds, so "5000" gives this call a
         * 5-second connect timeout. A missing or empty header keeps the chain's timeout, which is
         * 20000 ms from the client, and a non-numeric value throws NumberFormatException.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val timeout = chain.connectTimeoutMillis()
            val request = chain.request()
            val timeoutStr = request.header(CONNECT_TIMEOUT)
            return chain.withConnectTimeout(
                if (!timeoutStr.isNullOrEmpty()) {
                    timeoutStr.toInt()
                } else {
                    timeout
                }, TimeUnit.MILLISECONDS
            ).proceed(request)
        }
    }
}
