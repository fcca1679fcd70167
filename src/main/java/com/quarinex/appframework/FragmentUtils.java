/*
 * Static helpers for the fragment stack. findCurrentFragment always looks in the container
 * R.id.fragment_container, while findFragment takes any id. BackNavigator and BaseActivity use
 * these helpers to find the top fragment and to pop it.
 */
package com.quarinex.appframework;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * 操作Fragment栈
 */
public class FragmentUtils {

    // 当前fragment ID
    private static int containerId = R.id.fragment_container;

    /**
     * @return 前顶层Fragment
     */
    public static Fragment findCurrentFragment(FragmentManager fragmentManager) {
        return findFragment(fragmentManager, containerId);
    }

    /**
     * @return 指定ID的Fragment
     */
    public static Fragment findFragment(FragmentManager fragmentManager, int containerId) {
        return fragmentManager.findFragmentById(containerId);
    }

    /**
     * @return result of the immediate pop, or true when the stack has at most one entry
     */
    public static boolean popBackStack(FragmentManager fragmentManager) {
        // The entry count decides between a deferred and an immediate pop.
        int stackCount = fragmentManager.getBackStackEntryCount();
        boolean result = true;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // With one or zero entries the pop is only scheduled and returns nothing, so the result
        // stays true. With more entries popBackStackImmediate runs now and its boolean is
        // returned; for example, 3 entries pop at once to 2.
        if (stackCount <= 1) {
            fragmentManager.popBackStack();
        } else {
            result = fragmentManager.popBackStackImmediate();
        }
        // Commits the transaction opened before the pop, which holds no operations of its own.
        fragmentTransaction.commit();
        return result;
    }

}
