/*
 * Immutable login response value, pairing a Long id with a String token.
 */
package com.ralsalio.sprout.network.dto

data class UserLoginRespDTO(
    val id: Long,
    val token: String
)
