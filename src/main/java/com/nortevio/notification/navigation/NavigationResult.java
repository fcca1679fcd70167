package com.nortevio.notification.navigation;

import android.os.Bundle;

import java.util.List;

/**
 * Where a notification or link leads: one screen (class name, extras, intent flags) or a list of
 * screens opened as one back stack. An empty class name and no list means nothing is opened. In
 * a list the flags belong to the last screens: a list of three names with two flags gives the
 * first screen no flag.
 */
public class NavigationResult {

    private final String className;
    private final Bundle extras;
    private final int flags;
    private final List<String> classNames;
    private final List<Bundle> extrasList;
    private final List<Integer> flagsList;

    public NavigationResult(String className, Bundle extras) {
        this(className, extras, 0);
    }

    public NavigationResult(Class<?> cls, Bundle extras) {
        this(cls.getName(), extras, 0);
    }

    public NavigationResult(Class<?> cls, Bundle extras, int flags) {
        this(cls.getName(), extras, flags);
    }

    private NavigationResult(String className, Bundle extras, int flags) {
        this.className = className;
        this.extras = extras;
        this.flags = flags;
        this.classNames = null;
        this.extrasList = null;
        this.flagsList = null;
    }

    public NavigationResult(List<String> classNames, List<Bundle> extrasList, List<Integer> flagsList) {
        this.className = null;
        this.extras = null;
        this.flags = 0;
        this.classNames = classNames;
        this.extrasList = extrasList;
        this.flagsList = flagsList;
    }

    public String getClassName() {
        return className;
    }

    public Bundle getExtras() {
        return extras;
    }

    public int getFlags() {
        return flags;
    }

    public List<String> getClassNames() {
        return classNames;
    }

    public List<Bundle> getExtrasList() {
        return extrasList;
    }

    public List<Integer> getFlagsList() {
        return flagsList;
    }
}
