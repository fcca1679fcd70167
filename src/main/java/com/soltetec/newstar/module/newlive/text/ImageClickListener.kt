/*
 * Opens a multi-picture dialog for the list of image strings given at construction, passing the
 * tapped position along with the whole list.
 */
package com.soltetec.newstar.module.newlive.text

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.soltetec.newstar.support.widget.picture.MultiPictureDialog

internal class ImageClickListener(private val imagesData: List<String>) : BaseQuickAdapter.OnItemClickListener {

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            // The tapped view's context hosts the dialog, and position is the index of the tapped
            // cell in imagesData.
            MultiPictureDialog(view!!.context).showPictures(imagesData, position)
        }
    }
