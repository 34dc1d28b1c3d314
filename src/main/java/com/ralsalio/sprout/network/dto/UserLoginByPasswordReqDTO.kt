package com.ralsalio.sprout.network.dto

/**
 * 密码登录请求：username 为学号
 */
data class UserLoginByPasswordReqDTO(
    val username: String,
    val password: String
)
