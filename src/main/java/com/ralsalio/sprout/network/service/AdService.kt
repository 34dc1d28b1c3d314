/*
 * Declares Retrofit suspend endpoints for ads: one fetches the ad list for a numeric push
 * position, and one reports a click by ad id, both wrapped in BaseDto.
 */
package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.network.dto.AdPushDTO

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Both calls pass their argument as a URL query parameter, so the click report is a POST with no
 * body, and CONNECT_TIMEOUT is sent only as a request header on the list call.
 */
interface AdService {
    /**
     * 获取广告列表
     * @param pushPosition 广告位置
     */
    @Headers("CONNECT_TIMEOUT: 1000")  // 单独设置连接超时
    @GET("/api/new-sprout/project/v1/ad-user")
    suspend fun getAdList(@Query("pushPosition") pushPosition: Int): BaseDto<List<AdPushDTO>>

    /**
     * 广告点击上报
     * @param adId 广告ID
     */
    @POST("/api/new-sprout/project/v1/ad-click")
    suspend fun reportAdClick(@Query("adId") adId: Long): BaseDto<Any>
}
