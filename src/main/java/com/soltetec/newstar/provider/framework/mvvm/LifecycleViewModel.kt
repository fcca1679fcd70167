/*
 * ViewModel that can observe a LifecycleOwner. bindLifecycleOwner registers it so the annotated
 * hooks run on that owner's lifecycle events, and the base screens call onResumed and onPaused to
 * set the resumed flag. The owner is held weakly because the ViewModel can outlive it. Coroutine
 * launches go through ViewModelExtensions on viewModelScope.
 */
package com.soltetec.newstar.provider.framework.mvvm

import android.os.Handler
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.sina.ggt.httpprovider.utils.ControlledRunner
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope

open class LifecycleViewModel : ViewModel(), LifecycleObserver {

    private var resumed: Boolean = false

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the ViewModel, and
     * it throws if that thread has none.
     */
    private var handler = Handler()

    /**
     * Every launchCancelPrevious call on this ViewModel shares this runner, so a new call cancels
     * the one still running.
     */
    private val controlledRunner = ControlledRunner<Unit>()

    private var lifecycleOwnerRef: WeakReference<LifecycleOwner>? = null

    fun bindLifecycleOwner(lifecycleOwner: Any) {
        // Other objects are ignored, which leaves getLifecycleOwner returning null.
        if (lifecycleOwner is LifecycleOwner) {
            lifecycleOwnerRef = WeakReference(lifecycleOwner)
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    fun launchSafely(logicBlock: suspend CoroutineScope.() -> Unit,
                     errorBlock: ((Exception) -> Unit)? = null) {
        ViewModelExtensions.runBlock(this, logicBlock, errorBlock)
    }

    fun launchCancelPrevious(logicBlock: suspend CoroutineScope.() -> Unit,
                             errorBlock: ((Exception) -> Unit)? = null) {
        ViewModelExtensions.cancelPreviousThenRunBlock(this, controlledRunner, logicBlock, errorBlock)
    }

    fun getLifecycleOwner(): LifecycleOwner? {
        return lifecycleOwnerRef?.get()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        // Drops any pending handler callbacks and messages when the owner is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    open fun onPaused(isFirst: Boolean) {
        resumed = false
    }

    open fun onResumed(isFirst: Boolean) {
        resumed = true
    }

    override fun onCleared() {
        super.onCleared()
    }
}
