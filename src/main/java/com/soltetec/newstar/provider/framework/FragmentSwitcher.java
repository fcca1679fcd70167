/*
 * Shows one fragment at a time in a container by index, hiding the rest through one
 * FragmentManager transaction. Fragments are registered with tags in order, and a fragment is
 * added to the manager only the first time it is selected. Fragments the manager already holds
 * under a tag are reused, so instances it restored are the ones switched between.
 */
package com.soltetec.newstar.provider.framework;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A util class for fragment switching
 */
public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private int containerId;

    /**
     * fragments and tags are parallel lists, so the same index refers to a fragment and its tag.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    /**
     * This stays -1 until the first select.
     */
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void add(Fragment fragment, String tag) {
        // reuse a fragment already registered under this tag
        Fragment fmFragment = fragmentManager.findFragmentByTag(tag);
        if (fmFragment != null) {
            fragment = fmFragment;
        }
        fragments.add(fragment);
        tags.add(tag);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getFragment(int index) {
        // An index at or past the end gives null, but a negative index still reaches get and
        // throws.
        return index < fragments.size() ? fragments.get(index) : null;
    }

    public int getCount() {
        return fragments.size();
    }

    public void select(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // tags.get throws if the index is out of range.
        Fragment toSelectedFragment = fragmentManager.findFragmentByTag(tags.get(index));
        // first show
        if (toSelectedFragment == null) {
            // On the first show the fragment is added and hidden. The show call later in this same
            // transaction then makes it the only visible one.
            toSelectedFragment = fragments.get(index);
            transaction.add(containerId, toSelectedFragment, tags.get(index));
            transaction.hide(toSelectedFragment);
        }

        // Selecting the index that is already current skips the hiding pass.
        if (index != currentIndex) {
            // hide other fragments
            for (int i = 0; i < fragments.size(); i++) {
                if (i == index) {
                    continue;
                }
                // Only fragments the manager already holds are hidden; ones never selected have
                // nothing to hide.
                Fragment tmpFragment = fragmentManager.findFragmentByTag(tags.get(i));
                if (tmpFragment != null) {
                    transaction.hide(fragments.get(i));
                }
            }
        }

        // show
        transaction.show(toSelectedFragment);
        currentIndex = index;
        // commitAllowingStateLoss doesn't throw when called after the state has been saved, but
        // that change can be lost on restore.
        transaction.commitAllowingStateLoss();

        // Running the transaction now means the selected fragment is attached and shown by the
        // time select returns.
        fragmentManager.executePendingTransactions();

    }
}
