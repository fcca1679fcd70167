// Stand-in for Anko (anko-sdk27): view properties textColor, backgroundColor, backgroundResource,
// backgroundColorResource, backgroundDrawable, imageResource, textColorResource (write-mostly; a
// read gives what the view holds where it can, else fails as in the library).
package org.jetbrains.anko

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat

var TextView.textColor: Int
    get() = currentTextColor
    set(v) = setTextColor(v)

var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: throw UnsupportedOperationException("no background color")
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("backgroundResource has no getter")
    set(v) = setBackgroundResource(v)

var View.backgroundColorResource: Int
    get() = throw UnsupportedOperationException("backgroundColorResource has no getter")
    set(colorId) = setBackgroundColor(ContextCompat.getColor(context, colorId))

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) { background = v }

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("imageResource has no getter")
    set(v) = setImageResource(v)

var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("textColorResource has no getter")
    set(colorId) = setTextColor(ContextCompat.getColor(context, colorId))
