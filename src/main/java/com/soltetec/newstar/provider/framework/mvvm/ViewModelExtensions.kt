/*
 * Launches blocks on the ViewModel's viewModelScope, so they end when the ViewModel is cleared,
 * and routes their exceptions to an optional errorBlock.
 */
package com.soltetec.newstar.provider.framework.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.ggt.httpprovider.utils.ControlledRunner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ViewModelExtensions {

    fun runBlock(viewModel: ViewModel,
                 logicBlock: suspend CoroutineScope.() -> Unit,
                 errorBlock: ((Exception) -> Unit)? = null) {
        // The outer try catches only what launch throws synchronously; failures inside the block
        // reach the inner catch.
        try {
            viewModel.viewModelScope.launch {
                try {
                    logicBlock()
                } catch (e: Exception) {
                    // CancellationException is an Exception, so cancelling the scope also reaches
                    // errorBlock here.
                    errorBlock?.invoke(e)
                }
            }
        } catch (e: Exception) {
            errorBlock?.invoke(e)
        }
    }

    // Cancels the block still running on the runner before starting the new one
    fun cancelPreviousThenRunBlock(viewModel: ViewModel,
                                   controlledRunner: ControlledRunner<Unit>,
                                   logicBlock: suspend CoroutineScope.() -> Unit,
                                   errorBlock: ((Exception) -> Unit)? = null) {
        try {
            viewModel.viewModelScope.launch {
                controlledRunner.cancelPreviousThenRun {
                    try {
                        logicBlock()
                    } catch (e: CancellationException) {
                        // Rethrown so that a run cancelled by a newer call ends as cancelled
                        // instead of reaching errorBlock.
                        throw e
                    } catch (e: Exception) {
                        errorBlock?.invoke(e)
                    }
                }
            }
        } catch (e: Exception) {
            errorBlock?.invoke(e)
        }
    }

}
