package com.ralsalio.sprout.util

/**
 * Null gives "". lines() splits on \n, \r\n or \r, so "a\r\nb\r\nc".dropFirstLine() gives "b\nc".
 */
object StringUtil {
    /**
     * Get the first line of the text.
     */
    fun String?.firstLine(): String = this?.lines()?.firstOrNull() ?: ""

    /**
     * Get other than first line of the text.
     */
    fun String?.dropFirstLine(): String = this?.lines()?.drop(1)?.joinToString("\n") ?: ""
}
