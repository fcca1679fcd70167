package com.soltetec.newstar.support.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Adds the fragment to the container.
 */
fun FragmentManager.addFragment(containerId: Int, fragment: Fragment) {
    FragmentUtils.addFragment(this, containerId, fragment)
}
