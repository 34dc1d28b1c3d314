/*
 * Ranking response entry: user info and score are strings, and rank is a Long.
 */
package com.ralsalio.sprout.network.dto

data class RankQueryRespDTO(
    val userInfo: String,
    val score: String,
    val rank: Long
)
