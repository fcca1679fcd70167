// Stand-in for FlycoTabLayout: listener.CustomTabEntity under its obfuscated name (a.a):
// b() = getTabTitle, a() = getTabSelectedIcon, c() = getTabUnselectedIcon. Entities implementing it
// are CustomTabEntity too.
package com.flyco.tablayout.a;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface a extends CustomTabEntity {
    String b();

    int a();

    int c();

    @Override
    default String getTabTitle() {
        return b();
    }

    @Override
    default int getTabSelectedIcon() {
        return a();
    }

    @Override
    default int getTabUnselectedIcon() {
        return c();
    }
}
