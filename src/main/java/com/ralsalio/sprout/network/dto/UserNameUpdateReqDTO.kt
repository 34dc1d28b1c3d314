package com.ralsalio.sprout.network.dto

// 昵称修改
data class UserNameUpdateReqDTO(
    val username: String
)
