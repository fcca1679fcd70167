/*
 * Pairs a NetworkStatus with an optional message. Because the constructor is private, instances
 * come only from the companion. States without a message are shared single instances, while the
 * failure states are built on each call and carry their message.
 */
package com.sina.ggt.httpprovider.lifecycle

/**
 * As a data class, equality compares both status and msg, so two pageError("x") results are equal.
 */
data class NetworkState private constructor(val status: NetworkStatus, val msg: String? = null) {

    companion object {
        /**
         * 获取加载中的状态
         */
        val PAGE_LOADING = NetworkState(NetworkStatus.PAGE_LOADING)

        /**
         * 刷新加载成功的状态
         */
        val REFRESH_SUCCESS = NetworkState(NetworkStatus.REFRESH_SUCCESS)

        /**
         * 刷新结束状态，用于关闭刷新动画
         */
        val REFRESH_END = NetworkState(NetworkStatus.REFRESH_END)

        /**
         * 获取首页成功状态
         */
        val PAGE_SUCCESS = NetworkState(NetworkStatus.PAGE_SUCCESS)

        /**
         * 置空数据状态
         */
        val PAGE_EMPTY = NetworkState(NetworkStatus.PAGE_EMPTY)

        /**
         * 获取更多没有更多的状态
         */
        val LOAD_MORE_END = NetworkState(NetworkStatus.LOAD_MORE_END)

        /**
         * 获取更多加载完毕状态
         */
        val LOAD_MORE_COMPLETED = NetworkState(NetworkStatus.LOAD_MORE_COMPLETED)

        /**
         * 获取首页失败状态
         */
        fun pageError(msg: String?): NetworkState = NetworkState(NetworkStatus.PAGE_FAILED, msg)

        /**
         * 刷新失败
         */
        fun refreshError(msg: String?): NetworkState = NetworkState(NetworkStatus.REFRESH_FAILED, msg)

        /**
         * 获取更多失败状态
         */
        fun loadMoreError(msg: String?): NetworkState = NetworkState(NetworkStatus.LOAD_MORE_FAILED, msg)
    }
}
