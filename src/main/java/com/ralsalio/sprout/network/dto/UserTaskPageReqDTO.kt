package com.ralsalio.sprout.network.dto

/**
 * 用户任务分页查询请求DTO
 *
 * @property taskType 任务类型
 * @property orderTag 排序标签
 * @property isAsc 是否升序
 * @property current 当前页码
 * @property size 每页大小
 * @property userId 用户ID
 * @property keyword 搜索关键字
 */
data class UserTaskPageReqDTO(
    var completionStatus: Long? = null, // 任务完成状态
    val current: Long? = null,
    val isAsc: Boolean? = null,
    var isMain: Long? = null,    // 是否为主任务
    val keyword: String? = null, // 关键词
    val orderTag: String? = null, // 排序标签
    val size: Long? = null,
    val taskType: Long? = null, // 任务分类
    val userId: Long? = null
)
