/*
 * Response that pairs a nested Status code-and-message object with an integer type.
 */
package com.ralsalio.sprout.network.dto

data class QrTaskWsRespDTO (
    val status: Status,
    val type: Int
)
