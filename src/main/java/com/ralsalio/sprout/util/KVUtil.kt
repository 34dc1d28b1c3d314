/*
 * Stores and reads typed values in MMKV's default instance. The encode or decode call is chosen
 * from the runtime type of the value or the default. Only String, Int, Boolean, Float, Long and
 * ByteArray are handled; any other type throws IllegalArgumentException.
 */
package com.ralsalio.sprout.util

import com.tencent.mmkv.MMKV

object KVUtil {

    /**
     * The instance is created on the first put or get, so MMKV must be initialised before either
     * is called.
     */
    private val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    fun put(key: String, value: Any) {
        when (value) {
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            else -> throw IllegalArgumentException("Unsupported type.")
        }
    }

    /**
     * The default both picks the decoder and is returned when the key is absent: get("count", 0)
     * calls decodeInt. A null default falls to the else branch and throws.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    fun <T> get(key: String, defaultValue: T): T {
        @Suppress("UNCHECKED_CAST")
        return when (defaultValue) {
            is String -> mmkv.decodeString(key, defaultValue) as T
            is Int -> mmkv.decodeInt(key, defaultValue) as T
            is Boolean -> mmkv.decodeBool(key, defaultValue) as T
            is Float -> mmkv.decodeFloat(key, defaultValue) as T
            is Long -> mmkv.decodeLong(key, defaultValue) as T
            is ByteArray -> mmkv.decodeBytes(key, defaultValue) as T
            else -> throw IllegalArgumentException("Unsupported type.")
        }
    }

}
