/*
 * Has the same shape as the harvest request: one nullable positionId that defaults to null.
 */
package com.ralsalio.sprout.network.dto

data class FosterPlantReqDTO (
    val positionId: Long? = null
)
