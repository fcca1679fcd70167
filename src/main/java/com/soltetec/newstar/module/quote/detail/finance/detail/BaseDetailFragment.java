package com.soltetec.newstar.module.quote.detail.finance.detail;

import com.soltetec.newstar.provider.framework.BasePresenter;
import com.soltetec.newstar.provider.framework.NBBaseFragment;

/**
 * 基本数据-基类
 */
public abstract class BaseDetailFragment<T extends BasePresenter> extends NBBaseFragment<T> {
}
