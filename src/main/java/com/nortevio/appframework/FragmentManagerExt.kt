package com.nortevio.appframework

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Replaces what the container holds with the fragment.
 */
fun FragmentManager.replaceFragment(containerId: Int, fragment: Fragment) {
    FragmentUtils.replaceFragment(this, containerId, fragment)
}
