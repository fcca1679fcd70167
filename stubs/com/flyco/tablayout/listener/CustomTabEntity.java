// Stand-in for FlycoTabLayout: listener.CustomTabEntity (real name of a.a).
package com.flyco.tablayout.listener;

import com.flyco.tablayout.a.a;

public interface CustomTabEntity extends a {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    @Override
    default String b() {
        return getTabTitle();
    }

    @Override
    default int a() {
        return getTabSelectedIcon();
    }

    @Override
    default int c() {
        return getTabUnselectedIcon();
    }
}
