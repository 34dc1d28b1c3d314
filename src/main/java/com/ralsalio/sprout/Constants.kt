package com.ralsalio.sprout

/**
 * Both services share one host and differ only by port. The JVM system property sprout.server
 * (such as http://127.0.0.1:8080) replaces both, the websocket one on the same host and port.
 */
object Constants {
    private val server: String? = System.getProperty("sprout.server")

    // HTTP API 基础地址
    val BASE_URL = server ?: "http://203.0.113.10:9000"

    // WebSocket 服务基础地址
    val WS_BASE_URL = server?.replaceFirst("http", "ws") ?: "ws://203.0.113.10:8001"
}
