package com.ralsalio.sprout.network.dto

/**
 * Type is a plain Int; the RANK_TYPE constants here supply values one to three.
 */
data class RankQueryReqDTO (
    val type: Int,
    val size: Int
)
