package com.ralsalio.sprout.network.dto

/**
 * Every field defaults to null, so callers set only the filters they need.
 */
data class UserSubTaskQueryReq(
    val isAsc: Boolean? = null,            // 是否升序
    val orderTag: String? = null,           // 排序字段
    val parentTaskId: Long? = null,         // 父任务 ID
    val userId: Long? = null                // 用户 ID
)
