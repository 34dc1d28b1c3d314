package com.ralsalio.sprout.network.dto

/**
 * 创建讨论 请求参数
 */
data class DiscussionCreateReqDTO(
    val discussionType: Long? = null,
    val imgContent: String? = null,
    /**
     * 父评论id
     */
    val parentCommentId: Long? = null,
    val subjectId: Long? = null,
    val subjectType: Long? = null,
    /**
     * 文本内容
     */
    val textContent: String? = null
)
