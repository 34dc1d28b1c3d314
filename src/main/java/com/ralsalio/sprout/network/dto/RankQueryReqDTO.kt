/*
 * Defines ranking type codes 1 to 3, and a request that carries a type and a size.
 */
package com.ralsalio.sprout.network.dto

const val RANK_TYPE_SINGLE_TASK_SCORE = 1
const val RANK_TYPE_SINGLE_TASK_SPEED = 2
const val RANK_TYPE_USER_POINT = 3

data class RankQueryReqDTO (
    val type: Int,
    val size: Int
)
