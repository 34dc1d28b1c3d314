package com.ralsalio.sprout.network.dto

// 人脸人证核验
data class UserFaceCompareReqDTO(
    val studentId: String,
    val faceUrl: String // 头像照片
)
