// Stand-in for SmartRefreshLayout 1.x: constant.RefreshState under its obfuscated name (b.b_2), the layout's states.
package com.scwang.smartrefresh.layout.b;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public enum b_2 implements RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
