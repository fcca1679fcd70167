/*
 * Shows one fragment at a time in a container, keeping tabs as parallel lists of fragments and
 * titles in which each title doubles as that fragment's tag. Tabs are registered with addTab;
 * selectTab then adds a fragment to the container the first time it is chosen and hides the
 * others.
 */
package com.soltetec.newstar.base.provider.framework;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class  FragmentTabSwitcher {

  private FragmentManager fragmentManager;
  private List<Fragment> fragments = new ArrayList<>();
  private List<String> titles = new ArrayList<>();
  private int containerId;
  private int currentIndex = -1;

  public FragmentTabSwitcher(FragmentManager fragmentManager, int containerId) {
    this.fragmentManager = fragmentManager;
    this.containerId = containerId;
  }

  public void addTab(Fragment fragment, String title) {
    Fragment existFragment = fragmentManager.findFragmentByTag(title);
    // Reuses a fragment the manager already holds under this tag instead of the new instance
    // passed in.
    fragment = existFragment == null ? fragment : existFragment;
    fragments.add(fragment);
    titles.add(title);
  }

  public Fragment getFragment(int position) {
    return position < fragments.size() ? fragments.get(position) : null;
  }

  public void selectTab(int index) {
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    Fragment shouldShowFragment = fragmentManager.findFragmentByTag(titles.get(index));
    if (shouldShowFragment == null) {
      shouldShowFragment = fragments.get(index);
      transaction.add(containerId, shouldShowFragment, titles.get(index));
      transaction.hide(shouldShowFragment);
    }
    // For example, with three tabs and current tab 0, selecting 2 hides tabs 0 and 1 if they were
    // already added; reselecting the current tab skips this loop.
    if (index != currentIndex) {
      for (int i = 0; i < fragments.size(); i++) {
        if (i != index && fragmentManager.findFragmentByTag(titles.get(i)) != null) {
          Fragment fragment = fragments.get(i);
          transaction.hide(fragment);
        }
      }
    }
    transaction.show(shouldShowFragment);
    currentIndex = index;
    transaction.commitAllowingStateLoss();
    // Applies the committed transaction right away, so the chosen tab is visible when the method
    // returns.
    fragmentManager.executePendingTransactions();
  }
}
