package com.nortevio.library.lifecycle;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each host (Activity, FragmentActivity or Fragment) one headless lifecycle fragment and
 * registers observers on it. A fragment that was added but not yet attached is kept here by tag,
 * so a second registration before the transaction runs finds the same fragment; the fragment
 * removes its tag in onDestroy. A Fragment host that registers before it has a view (a presenter
 * made in onCreate) gets its lifecycle fragment once its onViewCreated has run, so the presenter's
 * onCreate follows the host's onViewCreated even when the host flushes its child manager in
 * onCreateView.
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
        SupportLifecycleFragment fragment = manager == null ? null : (SupportLifecycleFragment) manager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = (SupportLifecycleFragment) fragments.get(tag);
        }
        if (fragment == null) {
            fragment = new SupportLifecycleFragment();
            fragment.setFragmentTag(tag);
            fragments.put(tag, fragment);
            if (host instanceof Fragment && ((Fragment) host).getView() == null) {
                addOnViewCreated((Fragment) host, fragment, tag);
            } else if (host instanceof Fragment) {
                // A host with a view runs its delegate's setup before its own next line (a request right after binding).
                manager.beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
            } else {
                manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
            }
        }
        return fragment;
    }

    private static void addOnViewCreated(Fragment host, SupportLifecycleFragment fragment, String tag) {
        host.getParentFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == host) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    host.getChildFragmentManager().beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
                }
            }
        }, false);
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
        // A host added but not yet attached has no child manager yet: it gets its fragment on its onViewCreated.
        SupportLifecycleFragment fragment = getSupportLifecycleFragment(host.getHost() == null ? null : host.getChildFragmentManager(), host);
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
