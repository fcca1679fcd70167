/*
 * Builds a Level2ViewModel for the given stock whatever class is requested, then casts it to the
 * caller's type.
 */
package com.nortevio.stock.chart.fragment.level2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorneza.data.Stock

class Level2ViewModelFactory(private val stock: Stock) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return Level2ViewModel(stock) as T
    }
}
