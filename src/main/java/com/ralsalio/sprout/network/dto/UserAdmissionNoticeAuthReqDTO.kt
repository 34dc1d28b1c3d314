package com.ralsalio.sprout.network.dto

/**
 * 录取通知实名认证请求
 */
data class UserAdmissionNoticeAuthReqDTO(
    val studentId: String,
    val admissionNoticeUrl: String
)
