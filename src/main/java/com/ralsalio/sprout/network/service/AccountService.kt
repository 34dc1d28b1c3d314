package com.ralsalio.sprout.network.service

import com.ralsalio.sprout.base.model.BaseDto
import com.ralsalio.sprout.network.dto.UserAdmissionNoticeAuthReqDTO
import com.ralsalio.sprout.network.dto.UserAuthRespDTO
import com.ralsalio.sprout.network.dto.UserAvatarUpdateReqDTO
import com.ralsalio.sprout.network.dto.UserFaceCompareReqDTO
import com.ralsalio.sprout.network.dto.UserIdCardCheckReqDTO
import com.ralsalio.sprout.network.dto.UserLoginByPasswordReqDTO
import com.ralsalio.sprout.network.dto.UserLoginRespDTO
import com.ralsalio.sprout.network.dto.UserNameUpdateReqDTO
import com.ralsalio.sprout.network.dto.UserPasswordUpdateReqDTO
import com.ralsalio.sprout.network.dto.UserQueryRespDTO
import com.ralsalio.sprout.network.dto.UserRegisterReqDTO

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * 账户相关的网络请求接口
 */
interface AccountService {
    /**
     * 用户注册
     * @param reqDTO 注册请求参数
     */
    @POST("/api/new-sprout/project/v1/user/register")
    suspend fun register(@Body reqDTO: UserRegisterReqDTO): BaseDto<Any>

    /**
     * 用户登录（通过密码）
     * @param reqDTO 登录请求参数
     */
    @POST("/api/new-sprout/project/v1/user/login")
    suspend fun loginByPassword(@Body reqDTO: UserLoginByPasswordReqDTO): BaseDto<UserLoginRespDTO?>

    /**
     * 获取当前用户信息
     */
    @GET("/api/new-sprout/project/v1/user/current")
    suspend fun getSelfInfo(): BaseDto<UserQueryRespDTO?>

    /**
     * 更新当前用户头像
     * @param reqDTO 更新头像请求参数
     */
    @PUT("/api/new-sprout/project/v1/user/avatar")
    suspend fun changeAvatar(@Body reqDTO: UserAvatarUpdateReqDTO): BaseDto<Any>

    /**
     * 修改用户名
     * @param reqDTO 修改用户名请求参数
     */
    @PUT("/api/new-sprout/project/v1/user/username")
    suspend fun changeUsername(@Body reqDTO: UserNameUpdateReqDTO): BaseDto<Any>

    /**
     * 修改密码
     * @param reqDTO 修改密码请求参数
     */
    @PUT("/api/new-sprout/project/v1/user/password")
    suspend fun changePassword(@Body reqDTO: UserPasswordUpdateReqDTO): BaseDto<Any>

    /**
     * 录取通知书认证
     * @param reqDTO 录取通知书认证请求参数
     */
    @POST("/api/new-sprout/project/v1/user/admission-notice-auth")
    suspend fun compareAdmissionNotice(@Body reqDTO: UserAdmissionNoticeAuthReqDTO): BaseDto<UserAuthRespDTO?>

    /**
     * 身份证信息核验
     * @param reqDTO 身份证信息核验请求参数
     */
    @POST("/api/new-sprout/project/v1/user/id-card-info-check")
    suspend fun compareIdCard(@Body reqDTO: UserIdCardCheckReqDTO): BaseDto<UserAuthRespDTO?>

    /**
     * 人脸比对
     * @param reqDTO 人脸比对请求参数
     */
    @POST("/api/new-sprout/project/v1/user/face-compare")
    suspend fun compareFace(@Body reqDTO: UserFaceCompareReqDTO): BaseDto<UserAuthRespDTO?>

    /**
     * 产生一次用户活跃行为
     *
     * @return BaseDto<Any> 调用结果
     */
    @PUT("/api/new-sprout/project/v1/daily-activity/add")
    suspend fun addDailyActivity(): BaseDto<Any>
}
