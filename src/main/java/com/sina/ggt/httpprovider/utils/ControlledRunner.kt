package com.sina.ggt.httpprovider.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope

/**
 * Keeps at most one block running: a new run first cancels the block still running and waits for
 * it to end.
 */
class ControlledRunner<T> {
    private var running: Deferred<T>? = null

    suspend fun cancelPreviousThenRun(block: suspend CoroutineScope.() -> T): T = coroutineScope {
        val task = async(start = CoroutineStart.LAZY) { block() }
        val previous = synchronized(this@ControlledRunner) { running.also { running = task } }
        try {
            previous?.cancelAndJoin()
            task.await()
        } finally {
            synchronized(this@ControlledRunner) {
                if (running === task) running = null
            }
        }
    }
}
