package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.network.dto.FosterHarvestReqDTO
import com.ralsalio.sprout.network.dto.FosterPlantReqDTO
import com.ralsalio.sprout.network.dto.FosterRespDTO
import com.ralsalio.sprout.network.dto.FosterWaterReqDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 植树相关的网络请求接口
 */
interface ForestService {
    /**
     * 获取用户植树信息
     * @param userId 用户ID
     */
    @GET("/api/new-sprout/project/v1/foster")
    suspend fun getForestInfo(@Query("userId") userId: Long): BaseDto<FosterRespDTO>

    /**
     * 种树
     * @param reqDTO 种树请求参数
     */
    @POST("/api/new-sprout/project/v1/foster/plant")
    suspend fun plant(@Body reqDTO: FosterPlantReqDTO): BaseDto<FosterRespDTO>

    /**
     * 浇水
     * @param reqDTO 浇水请求参数
     */
    @POST("/api/new-sprout/project/v1/foster/water")
    suspend fun water(@Body reqDTO: FosterWaterReqDTO): BaseDto<FosterRespDTO>

    /**
     * 收获
     * @param reqDTO 收获请求参数
     */
    @POST("/api/new-sprout/project/v1/foster/harvest")
    suspend fun harvest(@Body reqDTO: FosterHarvestReqDTO): BaseDto<FosterRespDTO>
}
