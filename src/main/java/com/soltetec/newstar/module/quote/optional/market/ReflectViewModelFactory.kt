/*
 * Creates view models through their public no-argument constructor, so each model class must
 * declare one.
 */
package com.soltetec.newstar.module.quote.optional.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReflectViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.newInstance()
    }
}
