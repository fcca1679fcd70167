/*
 * Wraps FragmentManager transactions. commitFragment replaces a container's content and runs the
 * transaction at once, while switchFragmentWithAnim shows one fragment and hides another without
 * removing either, leaving its commit pending. The other methods call these two with fixed
 * defaults.
 */
package com.soltetec.newstar.support.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltetec.newstar.R;

public class FragmentUtils {
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        commitFragment(fragmentManager, containerId, fragment, null, false, false);
    }

    /**
     * Replace removes whatever the container held. executePendingTransactions makes the swap
     * happen before returning, so the fragment is attached when the caller continues; a plain
     * commit after the host has saved its state throws IllegalStateException.
     */
    public static void commitFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag, boolean addBackStack, boolean allowingStateLoss) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (TextUtils.isEmpty(tag)) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.replace(containerId, fragment, tag);
        }
        if (addBackStack) {
            // The back stack entry is named by the fragment's class name, not by the tag.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        if (allowingStateLoss) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
        fragmentManager.executePendingTransactions();
    }

    public static void addFragmentToContainer(FragmentManager fragmentManager, Fragment fragment, String fragmentTag, boolean addToBackStack) {
        commitFragment(fragmentManager, R.id.fragment_container, fragment, fragmentTag, addToBackStack, false);
    }

    @SuppressLint({"ResourceType"})
    public static void switchFragmentWithAnim(FragmentManager fragmentManager, Fragment showFragment, Fragment hideFragment, int containerId, String fragmentTag, int anim_show, int anim_hide, boolean allowingStateLoss) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Animations apply only when both ids are positive; switchFragment passes 0 for both.
        if (anim_show > 0 && anim_hide > 0) {
            fragmentTransaction.setCustomAnimations(anim_show, anim_hide);
        }
        if (showFragment != null) {
            // A fragment already registered under fragmentTag is shown in place of the passed
            // instance; a new one is added tagged with its class name, so a later lookup by
            // fragmentTag finds it only when the tag equals that name.
            if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
                showFragment = fragmentManager.findFragmentByTag(fragmentTag);
            } else if (!showFragment.isAdded()) {
                fragmentTransaction.add(containerId, showFragment, showFragment.getClass().getName());
            }
            fragmentTransaction.show(showFragment);
        }
        if (hideFragment != null) {
            fragmentTransaction.hide(hideFragment);
        }
        if (allowingStateLoss) {
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            fragmentTransaction.commit();
        }
    }

    public static void switchFragment(FragmentManager fragmentManager, Fragment showFragment, Fragment hideFragment, int containerId, String fragmentTag, boolean allowingStateLoss) {
        switchFragmentWithAnim(fragmentManager, showFragment, hideFragment, containerId, fragmentTag, 0, 0, allowingStateLoss);
    }
}
