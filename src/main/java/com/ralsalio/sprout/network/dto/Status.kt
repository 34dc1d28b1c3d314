/*
 * Immutable code-and-message pair, used as the status field of QrTaskWsRespDTO.
 */
package com.ralsalio.sprout.network.dto

data class Status (
    val code: Int,
    val message: String
)
