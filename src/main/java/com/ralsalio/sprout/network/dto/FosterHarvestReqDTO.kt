/*
 * Holds an optional positionId, which defaults to null when omitted.
 */
package com.ralsalio.sprout.network.dto

data class FosterHarvestReqDTO (
    val positionId: Long? = null
)
