@file:JvmName("RankQueryReqDTOKt")

package com.ralsalio.sprout.network.dto

/**
 * JvmName keeps the Java facade name RankQueryReqDTOKt instead of RankQueryReqDTOKtKt.
 */
const val RANK_TYPE_SINGLE_TASK_SCORE = 1
const val RANK_TYPE_SINGLE_TASK_SPEED = 2
const val RANK_TYPE_USER_POINT = 3
