package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.base.model.PageResponse
import com.ralsalio.sprout.network.dto.TaskSubmitCreateReqDTO
import com.ralsalio.sprout.network.dto.TaskSubmitQrcodeRespDTO
import com.ralsalio.sprout.network.dto.UserSubTaskQueryReq
import com.ralsalio.sprout.network.dto.UserTaskPageReqDTO
import com.ralsalio.sprout.network.dto.UserTaskQueryRespDTO

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 任务相关的网络请求接口
 */
interface TaskService {
    /**
     * 提交任务
     * @param reqDTO 任务提交请求参数
     */
    @POST("/api/new-sprout/project/v1/task-submit")
    suspend fun submitTask(@Body reqDTO: TaskSubmitCreateReqDTO): BaseDto<Any?>

    /**
     * 分页查询用户任务
     * @param reqDTO 分页查询请求参数
     */
    @POST("/api/new-sprout/project/v1/user-task-stats/page")
    suspend fun getUserTaskStatsPage(
        @Body reqDTO: UserTaskPageReqDTO
    ): BaseDto<PageResponse<UserTaskQueryRespDTO>?>

    /**
     * 获取任务二维码信息
     * @param taskId 任务ID
     */
    @POST("/api/new-sprout/project/v1/task-submit/qrcode")
    suspend fun getQrTaskQrInfo(@Query("taskId") taskId: Long): BaseDto<TaskSubmitQrcodeRespDTO?>

    /**
     * 获取子任务列表
     * @param reqDTO 子任务查询参数
     */
    @POST("/api/new-sprout/project/v1/user-task-stats/sub-tasks")
    suspend fun getUserTaskSubTasks(@Body reqDTO: UserSubTaskQueryReq): BaseDto<List<UserTaskQueryRespDTO>?>

    /**
     * 接受子任务
     * @param taskId 子任务ID
     */
    @POST("/api/new-sprout/project/v1/task/sub/accept")
    suspend fun acceptSubTask(@Query("taskId") taskId: Long): BaseDto<Any?>

    /**
     * 获取可报名的子任务列表
     * @param current 当前页码
     * @param size 每页数量
     */
    @POST("/api/new-sprout/project/v1/task/sub")
    suspend fun getAvailableSubTasks(
        @Query("current") current: Long,
        @Query("size") size: Long
    ): BaseDto<PageResponse<UserTaskQueryRespDTO>>
}
