// Stand-in for FlycoTabLayout: listener.OnTabSelectListener under its obfuscated name (a.b_2):
// a(position) = onTabSelect, b(position) = onTabReselect.
package com.flyco.tablayout.a;

public interface b_2 {
    void a(int position);

    void b(int position);
}
