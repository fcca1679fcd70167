package com.nortevio.appframework;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transactions of the framework's pages. Calls without a container id use
 * R.id.fragment_container of the host's layout.
 */
public class FragmentUtils {

    /**
     * @return the last added fragment that is shown, or null; view-less fragments (such as an image
     * loader's request manager) are skipped
     */
    public static Fragment getTopFragment(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    public static void add(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        addFragment(fragmentManager, containerId, fragment);
    }

    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack) {
        addFragmentWithTagAndFlag(fragmentManager, fragment, null, false, addToBackStack);
    }

    public static void addFragmentWithTag(FragmentManager fragmentManager, Fragment fragment, String tag, boolean addToBackStack) {
        addFragmentWithTagAndFlag(fragmentManager, fragment, tag, false, addToBackStack);
    }

    /**
     * Adds the fragment over the current top one, which is hidden when hideTop is set; with
     * addToBackStack the step is undone by back.
     */
    public static void addFragmentWithTagAndFlag(FragmentManager fragmentManager, Fragment fragment, String tag, boolean hideTop, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment top = getTopFragment(fragmentManager);
        if (hideTop && top != null && top != fragment) {
            transaction.hide(top);
        }
        transaction.add(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag != null ? tag : fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Replaces what R.id.fragment_container holds; with addToBackStack the step is undone by back.
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag != null ? tag : fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the fragment in the container, adding it when it is not there yet, and hides the other
     * fragments of that container.
     */
    public static void showFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment other : fragmentManager.getFragments()) {
            if (other != null && other != fragment && other.getId() == containerId) {
                transaction.hide(other);
            }
        }
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment);
        }
        transaction.show(fragment).commitAllowingStateLoss();
    }

    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack) {
        if (addToBackStack) {
            addFragment(fragmentManager, fragment, true);
        } else {
            showFragment(fragmentManager, R.id.fragment_container, fragment);
        }
    }
}
