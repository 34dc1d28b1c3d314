/*
 * Parses the API's "yyyy-MM-dd HH:mm:ss" timestamps into LocalDateTime, formats dates back as
 * year-month-day, and names months in short English.
 */
package com.ralsalio.sprout.util

import java.time.LocalDateTime
import java.time.Month
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * The API sends times as "yyyy-MM-dd HH:mm:ss".
 */
object DateUtil {
    /**
     * DateTimeFormatter instances are immutable and thread-safe, so one shared instance serves
     * every caller.
     */
    private val apiFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val ymdFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Throws DateTimeParseException when the text does not match the pattern exactly, for example
     * when the seconds are missing. The result carries no time zone.
     */
    fun toLocalDateTime(s: String): LocalDateTime = LocalDateTime.parse(s, apiFormat)

    /**
     * 3 gives "Mar".
     */
    fun toEnglishMonth(month: Int): String = Month.of(month).getDisplayName(TextStyle.SHORT, Locale.ENGLISH)

    /**
     * Drops the time of day and keeps only the date part.
     */
    fun ymd(time: LocalDateTime): String = time.format(ymdFormat)
}
