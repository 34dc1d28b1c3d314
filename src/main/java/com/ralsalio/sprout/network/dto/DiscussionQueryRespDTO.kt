/*
 * Holds the fields of one discussion entry. Each field is nullable and defaults to null, so an
 * instance can be built from any subset of values.
 */
package com.ralsalio.sprout.network.dto

/**
 * isLike is the only var, so it alone can be changed on an existing instance.
 */
data class DiscussionQueryRespDTO (
    val avatar: String? = null,
    val createTime: String? = null,
    val delFlag: Long? = null,
    val discussionType: Long? = null,
    val hot: Double? = null,
    val id: Long? = null,
    val imgContent: String? = null,
    val likesCount: Long? = null,
    val parentCommentId: Long? = null,
    val realName: String? = null,
    val repliesCount: Long? = null,
    val replyTime: String? = null,
    val subjectId: Long? = null,
    val subjectType: Long? = null,
    val textContent: String? = null,
    val updateTime: String? = null,
    val userId: Long? = null,
    val username: String? = null,
    var isLike: Int? = null
)
