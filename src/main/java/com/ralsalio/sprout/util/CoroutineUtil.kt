package com.ralsalio.sprout.util

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Utility functions to assist in coroutine code style
 */
object CoroutineUtil {
    /**
     * Runs coroutine code on IO thread
     * @param catchBlock to run on exception
     * @param finallyBlock to run after success or failure
     * @param tryBlock to run on try
     */
    fun launchIO(
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = { throw it },
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
        tryBlock: suspend CoroutineScope.() -> Unit
    ) {

        // Each call builds a fresh scope with its own Job, so no outer scope can cancel it, and
        // the call returns before tryBlock runs.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                tryBlock()
            } catch (e: Exception) {
                // On the JVM, coroutine cancellation uses this same type, so cancellation is
                // swallowed and skips catchBlock.
                if (e is CancellationException) {
                    // Handle job cancellation within a coroutine (e.g., withContext)
                } else {
                    // Handle other, unexpected exceptions
                    catchBlock(e)
                }
            } finally {
                // Runs even when catchBlock throws (the default rethrows).
                finallyBlock()
            }
        }
    }


    /**
     * Runs coroutine code on Main thread
     * @param catchBlock to run on exception
     * @param finallyBlock to run after success or failure
     * @param tryBlock to run on try
     */
    fun launchMain(
        catchBlock: suspend CoroutineScope.(Throwable) -> Unit = { throw it },
        finallyBlock: suspend CoroutineScope.() -> Unit = {},
        tryBlock: suspend CoroutineScope.() -> Unit
    ) {

        // Same rules as launchIO, but runs on the main dispatcher.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                tryBlock()
            } catch (e: Exception) {
                if (e is CancellationException) {
                    // Handle job cancellation within a coroutine (e.g., withContext)
                } else {
                    // Handle other, unexpected exceptions
                    catchBlock(e)
                }
            } finally {
                finallyBlock()
            }
        }
    }

    suspend fun withIO(block: suspend () -> Unit) {
        withContext(Dispatchers.IO) {
            block()
        }
    }

    suspend fun withMain(block: suspend () -> Unit) {
        withContext(Dispatchers.Main) {
            block()
        }
    }
}
