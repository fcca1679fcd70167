/*
 * Shows the publisher moment layout with its ProgressContent switched straight to the empty state,
 * and nothing else; the state is set in onCreateView, so the view is already empty when first
 * attached.
 */
package com.soltetec.newstar.module.headline.publisher

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.soltetec.newstar.R
import com.soltetec.newstar.support.widget.ProgressContent

class PublisherEmptyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_publisher_moment, container, false)
            .also {
                val loadView = it.findViewById<ProgressContent>(R.id.progress_content)
                loadView.showEmpty()
            }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
