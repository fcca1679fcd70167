// Stand-in for FlycoTabLayout: listener.CustomTabEntity, a tab's title and icons. The callers' entities
// implement it under the real names or, through a.a, under the obfuscated letters.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
