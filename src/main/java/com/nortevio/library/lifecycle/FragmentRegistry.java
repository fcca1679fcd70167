package com.nortevio.library.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each host (Activity, FragmentActivity or Fragment) one headless lifecycle fragment and
 * registers observers on it. A fragment that was added but not yet attached is kept here by tag,
 * so a second registration before the transaction runs finds the same fragment; the fragment
 * removes its tag in onDestroy.
 */
public final class FragmentRegistry {

    private static final String TAG_PREFIX = "com.nortevio.library.lifecycle:";

    private static final FragmentRegistry INSTANCE = new FragmentRegistry();

    private final Map<String, Object> fragments = new HashMap<>();

    private FragmentRegistry() {
    }

    public static FragmentRegistry getInstance() {
        return INSTANCE;
    }

    private static String tagOf(Object host) {
        return TAG_PREFIX + System.identityHashCode(host);
    }

    public synchronized void remove(String tag) {
        if (tag != null) {
            fragments.remove(tag);
        }
    }

    private synchronized LifecycleFragment getLifecycleFragment(Activity activity) {
        String tag = tagOf(activity);
        FragmentManager manager = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = (LifecycleFragment) fragments.get(tag);
        }
        if (fragment == null) {
            fragment = new LifecycleFragment();
            fragment.setFragmentTag(tag);
            fragments.put(tag, fragment);
            manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    private synchronized SupportLifecycleFragment getSupportLifecycleFragment(androidx.fragment.app.FragmentManager manager, Object host) {
        String tag = tagOf(host);
        SupportLifecycleFragment fragment = (SupportLifecycleFragment) manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = (SupportLifecycleFragment) fragments.get(tag);
        }
        if (fragment == null) {
            fragment = new SupportLifecycleFragment();
            fragment.setFragmentTag(tag);
            fragments.put(tag, fragment);
            manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    public SaveStateDispatcher registerActivity(Activity activity, SaveStateObserver observer) {
        LifecycleFragment fragment = getLifecycleFragment(activity);
        fragment.addObserver(observer);
        return fragment.getSaveStateDispatcher();
    }

    public SaveStateDispatcher registerFragmentActivity(FragmentActivity activity, SaveStateObserver observer) {
        SupportLifecycleFragment fragment = getSupportLifecycleFragment(activity.getSupportFragmentManager(), activity);
        fragment.addObserver(observer);
        return fragment.getSaveStateDispatcher();
    }

    public FullLifecycleDispatcher registerFragment(Fragment host, FullLifecycleObserver observer) {
        SupportLifecycleFragment fragment = getSupportLifecycleFragment(host.getChildFragmentManager(), host);
        fragment.addObserver(observer);
        return fragment.getLifecycleDispatcher();
    }

    public void unregisterActivity(Activity activity, SaveStateObserver observer) {
        getLifecycleFragment(activity).removeObserver(observer);
    }

    public void unregisterFragmentActivity(FragmentActivity activity, SaveStateObserver observer) {
        getSupportLifecycleFragment(activity.getSupportFragmentManager(), activity).removeObserver(observer);
    }

    public void unregisterFragment(Fragment host, FullLifecycleObserver observer) {
        getSupportLifecycleFragment(host.getChildFragmentManager(), host).removeObserver(observer);
    }
}
