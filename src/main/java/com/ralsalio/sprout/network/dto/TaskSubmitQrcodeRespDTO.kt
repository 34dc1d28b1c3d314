/*
 * Response that carries one required string field, encryptedData.
 */
package com.ralsalio.sprout.network.dto

data class TaskSubmitQrcodeRespDTO(
    val encryptedData: String,
)
