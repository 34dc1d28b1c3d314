/*
 * Holds ten required values, nine Longs and the saplingPosition string, with none nullable or
 * defaulted.
 */
package com.ralsalio.sprout.network.dto

data class FosterRespDTO (
    val bigSapling: Long,
    val bigSaplingHarvest: Long,
    val drops: Long,
    val id: Long,
    val mediumSapling: Long,
    val saplingPosition: String,
    val shovel: Long,
    val smallSapling: Long,
    val smallSaplingPlanted: Long,
    val tares: Long
)
