// Stand-in for SmartRefreshLayout 1.x: constant.SpinnerStyle under its obfuscated name (b.c_2): a = Translate, b = Scale,
// c = FixedBehind, d = FixedFront, e = MatchLayout.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public enum c_2 implements SpinnerStyle {
    a, b, c, d, e
}
