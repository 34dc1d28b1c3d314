/*
 * Task submission request; only taskId is required, and the other three fields default to null.
 */
package com.ralsalio.sprout.network.dto

data class TaskSubmitCreateReqDTO(
    val location: String? = null,
    val photo: String? = null,
    val submitNote: String? = null,
    val taskId: Long,
)
