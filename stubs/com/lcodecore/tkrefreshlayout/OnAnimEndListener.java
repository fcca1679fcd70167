// Stand-in for TwinklingRefreshLayout: OnAnimEndListener, told by a header when its finish animation ends.
package com.lcodecore.tkrefreshlayout;

public interface OnAnimEndListener {
    void onAnimEnd();
}
