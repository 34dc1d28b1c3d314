/*
 * Generic response envelope that wraps a typed payload with a code, message and request id.
 */
package com.ralsalio.sprout.base.model

data class BaseDto<T>(
    val code: String,
    val message: String,
    val requestId: String,
    val data: T
)
