package com.ralsalio.sprout.network.dto

/**
 * 广告推送 DTO
 */
data class AdPushDTO(
    val adType: Long? = null,
    val endTime: String? = null,
    val id: Long? = null,
    val imgContent: String? = null,
    val keywords: String? = null,
    val keywordsCount: Long? = null,
    val linkUrl: String? = null,
    /**
     * 优先级
     */
    val priority: Long? = null,
    val pushMethod: Long? = null,
    val pushPosition: String? = null,
    val pushType: Long? = null,
    val startTime: String? = null,
    val targetFacultyRange: String? = null,
    val targetGenderRange: String? = null,
    /**
     * 目标年级范围
     */
    val targetGradeRange: String? = null,
    val wordsContent: String? = null
)
