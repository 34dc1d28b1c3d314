/*
 * Holds one page of records along with the current page number, page size and total count.
 */
package com.ralsalio.sprout.base.model

data class PageResponse<T>(
    val current: Int,
    val size: String,
    val total: Int,
    val records: List<T>
)
