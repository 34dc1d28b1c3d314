package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.network.dto.RankQueryReqDTO
import com.ralsalio.sprout.network.dto.RankQueryRespDTO

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 排行榜相关的网络请求接口
 */
interface RankService {
    /**
     * 获取排行榜列表
     * @param reqDTO 排行榜查询参数
     */
    @POST("/api/new-sprout/project/v1/rank")
    suspend fun getRankList(@Body reqDTO: RankQueryReqDTO): BaseDto<List<RankQueryRespDTO>>
}
