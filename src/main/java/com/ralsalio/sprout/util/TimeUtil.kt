package com.ralsalio.sprout.util

import java.time.Duration
import java.time.LocalDateTime

object TimeUtil {
    /**
     * An API time told relative to now: 刚刚, N分钟前, N小时前, N天前 within a month, else its date.
     */
    fun getDescriptionTimeFromDateString(s: String): String {
        val time = DateUtil.toLocalDateTime(s)
        val passed = Duration.between(time, LocalDateTime.now())
        return when {
            passed.toMinutes() < 1 -> "刚刚"
            passed.toHours() < 1 -> "${passed.toMinutes()}分钟前"
            passed.toDays() < 1 -> "${passed.toHours()}小时前"
            passed.toDays() < 30 -> "${passed.toDays()}天前"
            else -> DateUtil.ymd(time)
        }
    }
}
