package com.ralsalio.sprout.network.dto

// 实名认证响应DTO，只包含用户ID
data class UserAuthRespDTO(
    val id: Long
)
