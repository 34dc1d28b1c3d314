package com.ralsalio.sprout

/**
 * Both services share one host and differ only by port.
 */
object Constants {
    // HTTP API 基础地址
    const val BASE_URL = "http://203.0.113.10:9000"

    // WebSocket 服务基础地址
    const val WS_BASE_URL = "ws://203.0.113.10:8001"
}
