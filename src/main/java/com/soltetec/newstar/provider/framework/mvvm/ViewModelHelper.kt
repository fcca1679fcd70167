/*
 * Creates a ViewModel for a screen from the generic type arguments of its class hierarchy.
 * findViewModel walks up from the given class, takes any type argument that is a
 * LifecycleViewModel subclass, and passes it to createViewModel, which builds it through a
 * ViewModelProvider scoped to an activity or a fragment.
 */
package com.soltetec.newstar.provider.framework.mvvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

class ViewModelHelper {

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T : LifecycleViewModel> findViewModel(context: Any, clazzSrc: Class<*>): T? {
            var tempClazz: Class<*>? = clazzSrc
            var viewModel: LifecycleViewModel? = null
            // The walk stops at the first class level that yields a view model, or when the
            // superclass chain runs out. A context that is neither an activity nor a fragment
            // yields null at every level, so the whole chain is walked and null is returned.
            while (viewModel == null && tempClazz != null) {
                val types = (tempClazz.genericSuperclass as ParameterizedType).actualTypeArguments
                for (type in types) {
                    if (type is Class<*>) {
                        if (LifecycleViewModel::class.java.isAssignableFrom(type)) {
                            viewModel = createViewModel(context, type as Class<LifecycleViewModel>)
                        }
                    }
                }

                tempClazz = tempClazz.superclass
            }
            return viewModel as T?
        }

        fun <T : ViewModel> createViewModel(context: Any, tClass: Class<T>): T? {
            // ViewModelProvider returns the instance already stored for this owner and class if
            // one exists, so repeated calls on the same screen share one view model.
            return when (context) {
                is FragmentActivity -> {
                    ViewModelProvider(context).get<T>(tClass)
                }
                is Fragment -> {
                    ViewModelProvider(context).get<T>(tClass)
                }
                else -> {
                    null
                }
            }
        }
    }
}
