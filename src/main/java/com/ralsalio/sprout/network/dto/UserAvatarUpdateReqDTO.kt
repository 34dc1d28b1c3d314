package com.ralsalio.sprout.network.dto

// 头像修改
data class UserAvatarUpdateReqDTO(
    val avatar: String // 头像
)
