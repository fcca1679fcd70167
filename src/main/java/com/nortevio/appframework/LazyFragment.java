package com.nortevio.appframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that loads lazily: onFirstUserVisible runs the first time the page is really seen
 * (resumed, not hidden, visible hint set, and so are all its parents), onUserVisible each time
 * it is seen (the first time too, after onFirstUserVisible) and onUserInvisible each time it is
 * no longer seen. Child fragments follow their parent through
 * {@link VisibleListener}.
 */
public class LazyFragment<T extends BasePresenter> extends BaseFragment<T> {

    public interface VisibleListener {
        void onVisibleChanged(boolean isVisible);
    }

    private final List<VisibleListener> visibleListeners = new ArrayList<>();
    private final VisibleListener parentListener = new VisibleListener() {
        @Override
        public void onVisibleChanged(boolean isVisible) {
            setVisibleToUser(isVisible);
        }
    };

    private boolean visibleState;
    private boolean firstVisible = true;
    private boolean firstInvisible = true;

    /**
     * @return the layout this page inflates; 0 when it builds its view in onCreateView itself
     */
    protected int getLayoutResource() {
        return 0;
    }

    protected void onFirstUserVisible() {
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    protected void onFirstUserInvisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutResource();
        if (layout != 0) {
            return inflater.inflate(layout, container, false);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Fragment parent = getParentFragment();
        if (parent instanceof LazyFragment) {
            ((LazyFragment<?>) parent).addVisibleListener(parentListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment parent = getParentFragment();
        if (parent instanceof LazyFragment) {
            ((LazyFragment<?>) parent).removeVisiableListener(parentListener);
        }
        visibleState = false;
    }

    /**
     * Visible only if this fragment and every ancestor are unhidden and have the visible hint.
     */
    public boolean checkVisible() {
        if (isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent.isHidden() || !parent.getUserVisibleHint()) {
                return false;
            }
            parent = parent.getParentFragment();
        }
        return true;
    }

    public boolean isUserVisible() {
        return visibleState;
    }

    private void setVisibleToUser(boolean isVisibleToUser) {
        if (getView() == null) {
            return;
        }
        if (isVisibleToUser) {
            if (!visibleState && isResumed() && checkVisible()) {
                visibleState = true;
                if (firstVisible) {
                    firstVisible = false;
                    onFirstUserVisible();
                }
                onUserVisible();
            }
        } else if (visibleState) {
            visibleState = false;
            // The first hide is reported through both hooks, so pages that release things in
            // onUserInvisible still do so the first time.
            if (firstInvisible) {
                firstInvisible = false;
                onFirstUserInvisible();
            }
            onUserInvisible();
        }
        for (VisibleListener listener : new ArrayList<>(visibleListeners)) {
            listener.onVisibleChanged(visibleState);
        }
    }

    public void addVisibleListener(VisibleListener listener) {
        if (!visibleListeners.contains(listener)) {
            visibleListeners.add(listener);
        }
    }

    public void removeVisiableListener(VisibleListener listener) {
        visibleListeners.remove(listener);
    }

    @Override
    public void onResume() {
        super.onResume();
        setVisibleToUser(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisibleToUser(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        setVisibleToUser(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        setVisibleToUser(isVisibleToUser);
    }
}
