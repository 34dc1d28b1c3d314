/*
 * Request with two optional Long fields; both default to null, so either may be left out.
 */
package com.ralsalio.sprout.network.dto

data class FosterWaterReqDTO (
    val drops: Long? = null,
    val positionId: Long? = null,
)
