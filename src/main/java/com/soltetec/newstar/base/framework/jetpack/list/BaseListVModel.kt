/*
 * Holds paging state for a list and turns each request into LiveData updates. loadData resets the
 * page for a first-page request, runs fetchData through a PageRepository, and posts the result to
 * listLiveData (first page) or addListLiveData (later pages), together with NetworkState values.
 * refresh, loadMore and loadNextPage differ only in the showLoading and isFirstPage flags they
 * pass. currentPage advances after each result that casts to a list.
 */
package com.soltetec.newstar.base.framework.jetpack.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltetec.newstar.base.framework.coroutine.PageRepository
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.lifecycle.NetworkState

/**
 * 通用列表刷新逻辑处理，主要关注刷新后的数据和状态
 */
abstract class BaseListVModel<T> : ViewModel() {

    //各种刷新状态值
    val networkStateLiveData = MutableLiveData<NetworkState>()

    //用来外部监听一些扩展功能，例如接口业务码等需要单独处理的信息
    val resultLiveData = MutableLiveData<Result<*>>()

    //刷新列表
    val listLiveData = MutableLiveData<List<T>>()

    //分页加载更多
    val addListLiveData = MutableLiveData<List<T>>()

    /**
     * Created on the first load and reused for every later request, so all requests share the
     * scope that onCleared cancels.
     */
    private var repository: PageRepository? = null

    //数据
    private val dataList = ArrayList<T>()

    //父类请求，子类重写请求
    abstract suspend fun fetchData(showLoading: Boolean, isFirstPage: Boolean): Any?

    //请求数据的起始页
    open fun getStartPage(): Int {
        return 1
    }

    //分页请求数
    open fun getPageSize(): Int {
        return 20
    }

    //当前的分页
    protected var currentPage = getStartPage()

    open fun createRepository(): PageRepository {
        return PageRepository()
    }

    /**
     * 注意：showLoading仅在isFirstPage为true时生效
     */
    private fun loadData(showLoading: Boolean, isFirstPage: Boolean) {
        if (isFirstPage) {
            //请求第一页时，重置当前页
            resetPage()

            if (showLoading) {
                networkStateLiveData.setValue(NetworkState.PAGE_LOADING)
            }
        }

        repository = repository ?: createRepository()

        //三个闭包分别对成功，失败以及最终获得状态的处理
        repository?.launchAfterCancel({
            fetchData(showLoading, isFirstPage)
        }, { data, result: Any? ->
            val list = data as? List<T>

            // A result that is not a List posts an error page only for a first-page request with
            // showLoading; otherwise it is ignored, and currentPage does not advance.
            if (list != null) {
                //返回结果
                (result as? Result<*>)?.let { resultLiveData.setValue(it) }

                if (isFirstPage) {
                    // An empty first page posts PAGE_EMPTY and no list; because 0 is below
                    // getPageSize(), LOAD_MORE_COMPLETED is posted as well.
                    if (list.isEmpty()) {
                        networkStateLiveData.setValue(NetworkState.PAGE_EMPTY)
                    } else {
                        // Silent reloads skip PAGE_SUCCESS, so the progress state stays as it was.
                        if (showLoading) {
                            networkStateLiveData.setValue(NetworkState.PAGE_SUCCESS)
                        }
                        //首次刷新，添加数据
                        listLiveData.setValue(list)
                    }

                } else if (!list.isEmpty()) {
                    //分页加载更多，添加数据
                    addListLiveData.setValue(list)
                }

                //没有更多数据了，标识加载更多完成
                if (list.size < getPageSize()) {
                    // With page size 20, a page of 12 items posts LOAD_MORE_COMPLETED and a full
                    // page of 20 does not, so a last page of exactly 20 needs one more, empty,
                    // request.
                    networkStateLiveData.setValue(NetworkState.LOAD_MORE_COMPLETED)
                }

                //加载成功，增加页数
                currentPage += 1

            } else if (isFirstPage) {
                //加载异常
                if (showLoading) {
                    networkStateLiveData.setValue(NetworkState.pageError("数据异常"))
                }
            }
        }, { message ->
            if (isFirstPage && showLoading) {
                // Failure messages reach the UI only for a first-page request with the loading
                // page; other failures post no error state.
                networkStateLiveData.setValue(NetworkState.pageError(message))
            }
        }, {
            // This last callback posts both end states, so the fragment closes whichever indicator
            // is running without tracking which request started it.
            networkStateLiveData.setValue(NetworkState.REFRESH_END)
            networkStateLiveData.setValue(NetworkState.LOAD_MORE_END)
        })
    }


    override fun onCleared() {
        // Cancels the repository scope before the view model is discarded.
        repository?.cancelScope()
        super.onCleared()
    }

    //重置加载的分页索引
    private fun resetPage() {
        currentPage = getStartPage()
    }

    //刷新
    fun refresh() {
        loadData(true, true)
    }

    //加载更多
    fun loadMore() {
        loadData(false, false)
    }

    //重新请求首页，不显示加载页
    fun loadNextPage() {
        // Same as refresh but with showLoading false: currentPage is reset and page one requested,
        // with no loading, success or error page states.
        loadData(false, true)
    }

}
