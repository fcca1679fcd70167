/*
 * Adds nothing to EntrustViewHolder and only wraps the given item view.
 */
package com.nortevio.stock.chart.fragment.entrust

import android.view.View

class SimpleViewHolder(view: View) : EntrustViewHolder(view) {
}
