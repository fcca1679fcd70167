// Stand-in for FlycoTabLayout: listener.CustomTabEntity under its obfuscated name (a.a):
// b() = getTabTitle, a() = getTabSelectedIcon, c() = getTabUnselectedIcon.
package com.flyco.tablayout.a;

public interface a {
    String b();

    int a();

    int c();
}
