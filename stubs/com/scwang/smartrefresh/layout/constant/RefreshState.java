// Stand-in for SmartRefreshLayout 1.x: constant.RefreshState. The states are the values of the obfuscated enum b.b_2, so both names
// compare equal; this interface names them.
package com.scwang.smartrefresh.layout.constant;

import com.scwang.smartrefresh.layout.b.b_2;

public interface RefreshState {
    b_2 None = b_2.None;
    b_2 PullDownToRefresh = b_2.PullDownToRefresh;
    b_2 PullUpToLoad = b_2.PullUpToLoad;
    b_2 PullDownCanceled = b_2.PullDownCanceled;
    b_2 PullUpCanceled = b_2.PullUpCanceled;
    b_2 ReleaseToRefresh = b_2.ReleaseToRefresh;
    b_2 ReleaseToLoad = b_2.ReleaseToLoad;
    b_2 ReleaseToTwoLevel = b_2.ReleaseToTwoLevel;
    b_2 TwoLevelReleased = b_2.TwoLevelReleased;
    b_2 RefreshReleased = b_2.RefreshReleased;
    b_2 LoadReleased = b_2.LoadReleased;
    b_2 Refreshing = b_2.Refreshing;
    b_2 Loading = b_2.Loading;
    b_2 TwoLevel = b_2.TwoLevel;
    b_2 RefreshFinish = b_2.RefreshFinish;
    b_2 LoadFinish = b_2.LoadFinish;
    b_2 TwoLevelFinish = b_2.TwoLevelFinish;
}
