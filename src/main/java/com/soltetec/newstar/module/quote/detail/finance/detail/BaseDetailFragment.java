package com.soltetec.newstar.module.quote.detail.finance.detail;

import com.soltetec.newstar.provider.framework.DisposablePresenter;
import com.soltetec.newstar.provider.framework.NBBaseFragment;

/**
 * 基本数据-基类
 */
public abstract class BaseDetailFragment<T extends DisposablePresenter> extends NBBaseFragment<T> {
}
