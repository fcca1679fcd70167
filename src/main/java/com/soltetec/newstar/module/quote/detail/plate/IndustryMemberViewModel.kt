/*
 * Loads industry member data on demand. selectIndustry stores an index and fires a trigger. The
 * switchMap in init then builds a new pager for that index from the lazily created repository and
 * exposes the pager's data through members. requestMembers only sets the industry code on the
 * repository, so a code set before selectIndustry is already in place when the pager is created.
 */
package com.soltetec.newstar.module.quote.detail.plate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.base.framework.callback.Resource
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.lifecycle.RxViewModel
import com.sina.ggt.httpprovider.trendtrack.IndustryMemberInfo

class IndustryMemberViewModel : RxViewModel() {

    val members: LiveData<Resource<IndustryMemberInfo>>
        get() = _members

    private var memberRequest: DataLoader<IndustryMemberInfo>? = null
    private var industryIndex = 0

    private val trigger = MutableLiveData<Boolean>()
    private val _members: LiveData<Resource<IndustryMemberInfo>>
    private val repositoryLazy = lazy(PlateFundsFactory)

    init {
        // Each trigger emission drops the previous pager's LiveData and follows the new one, so
        // observers of members only see the latest selection.
        _members = Transformations.switchMap(trigger) {
            memberRequest = repository.createPager(industryIndex)
            memberRequest?.setOnSubscribe { if (it != null) it.addSubscription() }
            memberRequest?.observeData()
        }
    }

    fun selectIndustry(industryIndex: Int) {
        // Stored before the trigger fires because the switchMap lambda reads industryIndex when it
        // runs. Setting true again still emits, because LiveData does not skip equal values.
        this.industryIndex = industryIndex
        trigger.value = true
    }

    fun isRequestRunning(): Boolean {
        return memberRequest?.isRequestCurrent() ?: false
    }

    fun cancelRequest() {
        memberRequest?.loadMore()
    }

    fun requestMembers(industryCode: String) {
        repository.setIndustryCode(industryCode)
    }

    private val repository: PlateMemberRepository
        get() = repositoryLazy.value

    /**
     * Initializer for repositoryLazy, so the API-backed repository is built on first access to
     * repository rather than when the view model is constructed.
     */
    private object PlateFundsFactory : Function0<PlateMemberRepository> {
        override operator fun invoke(): PlateMemberRepository {
            return PlateMemberRepository(HttpApiFactory.getPlateFundsApi())
        }
    }
}
