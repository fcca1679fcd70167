/*
 * Abstracts which RxJava Scheduler callers use, so implementations can be swapped.
 */
package com.soltetec.newstar.base.scheduler

import io.reactivex.Scheduler

interface SchedulerProvider {
    fun getScheduler(): Scheduler
}
