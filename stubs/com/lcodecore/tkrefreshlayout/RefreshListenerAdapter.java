// Stand-in for TwinklingRefreshLayout: RefreshListenerAdapter (real name of f_2).
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter extends f_2 {
}
