package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.network.dto.DiscussionCreateReqDTO
import com.ralsalio.sprout.network.dto.DiscussionQueryRespDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 讨论服务接口
 */
interface DiscussionService {
    /**
     * 获取任务相关的讨论列表
     * @param taskId 任务ID
     */
    @GET("/api/new-sprout/project/v1/discussion/task-comments")
    suspend fun getTaskComments(@Query("taskId") taskId: Long): BaseDto<List<DiscussionQueryRespDTO>>

    /**
     * 创建讨论
     * @param reqDTO 创建讨论请求参数
     */
    @POST("/api/new-sprout/project/v1/discussion/create")
    suspend fun createDiscussion(@Body reqDTO: DiscussionCreateReqDTO): BaseDto<Any>

    /**
     * 点赞讨论
     * @param discussionId 讨论ID
     */
    @PUT("/api/new-sprout/project/v1/discussion/like")
    suspend fun likeDiscussion(@Query("discussionId") discussionId: Long): BaseDto<Any>

    /**
     * 取消点赞讨论
     * @param discussionId 讨论ID
     */
    @PUT("/api/new-sprout/project/v1/discussion/unlike")
    suspend fun unlikeDiscussion(@Query("discussionId") discussionId: Long): BaseDto<Any>

    /**
     * 查询当前用户是否已点赞该讨论
     * @param discussionId 讨论ID
     */
    @GET("/api/new-sprout/project/v1/discussion/is-liked")
    suspend fun getIsLiked(@Query("discussionId") discussionId: Long): BaseDto<Boolean>

    /**
     * 根据讨论ID查询讨论信息
     * @param discussionId 讨论ID
     */
    @GET("/api/new-sprout/project/v1/discussion/query")
    suspend fun queryDiscussion(@Query("discussionId") discussionId: Long): BaseDto<DiscussionQueryRespDTO>
}
