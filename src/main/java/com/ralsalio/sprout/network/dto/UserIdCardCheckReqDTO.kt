/*
 * Request with two required non-null strings and no default values.
 */
package com.ralsalio.sprout.network.dto

data class UserIdCardCheckReqDTO(
    val studentId: String, // 学号
    val idCardFront: String // 身份证正面url
)
