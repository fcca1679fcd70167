// Stand-in for FlycoTabLayout: listener.OnTabSelectListener (real name of a.b_2).
package com.flyco.tablayout.listener;

import com.flyco.tablayout.a.b_2;

public interface OnTabSelectListener extends b_2 {
    void onTabSelect(int position);

    void onTabReselect(int position);

    @Override
    default void a(int position) {
        onTabSelect(position);
    }

    @Override
    default void b(int position) {
        onTabReselect(position);
    }
}
