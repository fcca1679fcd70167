package com.sina.ggt.httpprovider.lifecycle

/**
 * 为ListView / RecyclerView提供状态.
 */
enum class NetworkStatus {
    /**
     * 首次加载
     */
    PAGE_LOADING,

    /**
     * 首次加载完成
     */
    PAGE_SUCCESS,

    /**
     * 首次加载失败
     */
    PAGE_FAILED,

    /**
     * 填充空数据
     */
    PAGE_EMPTY,

    /**
     * 刷新成功
     */
    REFRESH_SUCCESS,

    /**
     * 刷新结束，用于关闭动画
     */
    REFRESH_END,

    /**
     * 刷新失败
     */
    REFRESH_FAILED,

    /**
     * 加载完成
     */
    LOAD_MORE_END,

    /**
     * 加载更多完成
     */
    LOAD_MORE_COMPLETED,

    /**
     * 加载更多失败
     */
    LOAD_MORE_FAILED
}
