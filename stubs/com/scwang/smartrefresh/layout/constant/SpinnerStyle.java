// Stand-in for SmartRefreshLayout 1.x: constant.SpinnerStyle, naming the values of the obfuscated enum b.c_2.
package com.scwang.smartrefresh.layout.constant;

import com.scwang.smartrefresh.layout.b.c_2;

public interface SpinnerStyle {
    c_2 Translate = c_2.a;
    c_2 Scale = c_2.b;
    c_2 FixedBehind = c_2.c;
    c_2 FixedFront = c_2.d;
    c_2 MatchLayout = c_2.e;
}
