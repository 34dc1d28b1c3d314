/*
 * Wraps one fileUrl string, which has no default and cannot be null.
 */
package com.ralsalio.sprout.network.dto

data class FileUploadRespDTO (
    val fileUrl: String
)
