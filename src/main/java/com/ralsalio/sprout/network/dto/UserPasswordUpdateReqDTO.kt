package com.ralsalio.sprout.network.dto

// 密码更新请求 DTO
data class UserPasswordUpdateReqDTO(
    val oldPassword: String,      // 原密码
    val newPassword: String,      // 新密码
    val confirmNewPassword: String // 确认新密码
)
