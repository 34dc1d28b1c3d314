package com.ralsalio.sprout.network.dto

/**
 * Fields come in pairs: gradeInt/grade, genderInt/gender, majorId/major and facultyId/faculty hold
 * a number beside its text. registerLongitude and registerLatitude are decimal degrees.
 */
data class UserQueryRespDTO(
    val id: Long,
    val username: String,
    val realName: String,
    val studentId: String,
    val gradeInt: Int,
    val majorId: Long,
    val facultyId: Long,
    val grade: String,
    val major: String,
    val faculty: String,
    val region: String,
    val genderInt: Int,
    val gender: String,
    val avatar: String,
    val idType: String,
    val idCard: String,
    val phone: String,
    val points: Long,
    val isRegister: Int,
    val registerLongitude: Double,
    val registerLatitude: Double,
    val wxNickname: String,
    val wxHeadimgurl: String
)
