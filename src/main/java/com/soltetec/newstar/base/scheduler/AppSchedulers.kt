/*
 * Supplies Android's main-thread RxJava scheduler through SchedulerProvider, for moving work onto
 * the UI thread.
 */
package com.soltetec.newstar.base.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class AppSchedulers: SchedulerProvider {

    override fun getScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
