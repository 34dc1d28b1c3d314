/*
 * Immutable register request value whose only field is a Long id.
 */
package com.ralsalio.sprout.network.dto

data class UserRegisterReqDTO(
    val id: Long
)
