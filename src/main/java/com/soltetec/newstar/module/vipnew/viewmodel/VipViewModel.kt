/*
 * Drives the VIP page's network data through one MutableLiveData trigger per request. Each public
 * request or refresh method first stores in fields any arguments its request needs, then sets its
 * trigger. The matching switchMap reads those fields, builds a loader from VipApiRepository,
 * registers an on-subscribe hook and exposes the loader's observeData result, replacing the source
 * from the previous trigger value. Because LiveData delivers every set value, calling a method
 * twice with the same arguments still issues a new request.
 */
package com.soltetec.newstar.module.vipnew.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.soltetec.newstar.base.framework.callback.DataLoader
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.home.HomeTabCache
import com.soltetec.newstar.module.vipnew.repository.VipApiRepository
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.vip.VipBottomPriceBean
import com.sina.ggt.httpprovider.data.vip.VipEnvelopeResponse
import com.sina.ggt.httpprovider.data.vip.VipListDataBean
import com.sina.ggt.httpprovider.data.vip.VipRenewalBean
import com.sina.ggt.httpprovider.data.vip.VipTopBean
import com.sina.ggt.httpprovider.lifecycle.RxViewModel
import io.reactivex.Observable

class VipViewModel : RxViewModel() {

    private val tokenTrigger = MutableLiveData<String>()
    private val bottomPriceTrigger = MutableLiveData<Boolean>()
    private val listTrigger = MutableLiveData<Boolean>()
    private val renewalTrigger = MutableLiveData<String>()
    private val buyTrigger = MutableLiveData<Boolean>()
    private val queryTrigger = MutableLiveData<Boolean>()
    private val envelopeTrigger = MutableLiveData<Boolean>()
    private val rightsTrigger = MutableLiveData<Boolean>()
    private val accessTrigger = MutableLiveData<Boolean>()

    private val service by lazy { VipApiRepository(HttpApiFactory.getVipApi()) }

    /**
     * Read by buyData's switchMap; requestBuy writes it together with good before firing the
     * trigger.
     */
    private var token = ""
    var good = ""
        private set

    private var queryKey: String? = ""
    private var queryType = 0

    private var vipType = 0
    /**
     * Cleared by the first list load, so HomeTabCache is consulted only once per ViewModel.
     */
    private var firstLoad = true

    val bannerData: LiveData<Resource<VipTopBean>> = Transformations.switchMap(tokenTrigger) {
        val loader = service.vipHeaderRequest(it)
        // On each subscribe, addSubscription is called on the subscriber when one is passed; a
        // null subscriber is skipped. The other loaders below register the same hook.
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    private val bottomPriceData: LiveData<Resource<VipBottomPriceBean>> = Transformations.switchMap(bottomPriceTrigger) {
        val loader = service.vipPriceRequest()
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    val listData: LiveData<Resource<VipListDataBean>> = Transformations.switchMap(listTrigger) {
        // The first load reuses the cached home tab result when one is available
        val loader: DataLoader<VipListDataBean> = if (firstLoad) {
            // Flipped before the cache lookup, so even a cache miss sends every later refresh to
            // the network. For example, with an empty cache the first refreshList and the second
            // one both call vipListRequest.
            firstLoad = false
            val result = HomeTabCache.getVip()
            if (result != null) {
                CachedVipListSource(result)
            } else {
                service.vipListRequest()
            }
        } else {
            service.vipListRequest()
        }
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    val renewalData: LiveData<Resource<VipRenewalBean>> = Transformations.switchMap(renewalTrigger) {
        // vipType comes from the field that requestRenewal writes just before the trigger, while
        // the token is the trigger value itself.
        val loader = service.vipRenewalRequest(it, vipType)
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    val buyData: LiveData<Resource<Boolean>> = Transformations.switchMap(buyTrigger) {
        val loader = service.canBuyRequest(token, good)
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    val envelopeData: LiveData<Resource<VipEnvelopeResponse>> = Transformations.switchMap(envelopeTrigger) {
        val loader = service.studentEnvelopeRequest()
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    val rightsData: LiveData<Resource<Any>> = Transformations.switchMap(rightsTrigger) {
        val loader = service.updateStudentEnvelopeRequest()
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    val accessData: LiveData<Resource<Boolean>> = Transformations.switchMap(accessTrigger) {
        val loader = service.accessVolumeRequest()
        loader.setOnSubscribe { subscriber ->
            subscriber?.addSubscription()
        }
        loader.observeData()
    }

    fun refreshRights() {
        rightsTrigger.value = true
    }

    fun refreshAccess() {
        accessTrigger.value = true
    }

    fun requestBuy(t: String, good: String) {
        this.token = t
        this.good = good
        // Fields are written before the trigger so that the switchMap, which reads them when it
        // handles the new value, sees this call's token and good.
        buyTrigger.value = true
    }

    fun refreshList() {
        listTrigger.value = true
    }

    fun refreshBottomPrice() {
        bottomPriceTrigger.value = true
    }

    fun requestRenewal(token: String, vipType: Int) {
        this.vipType = vipType
        renewalTrigger.value = token
    }

    fun requestQuery(queryKey: String?, queryType: Int) {
        this.queryKey = queryKey
        this.queryType = queryType
        queryTrigger.value = true
    }

    fun requestEnvelope() {
        envelopeTrigger.value = true
    }

    fun requestToken(token: String) {
        tokenTrigger.value = token
    }

    /**
     * Wraps a cached result as a DataLoader so the first list load can expose it through the same
     * observeData path as a network request.
     */
    private class CachedVipListSource(private val result: Result<VipListDataBean>) :
        DataLoader<VipListDataBean>() {

        override fun createObservable(page: Int): Observable<Result<VipListDataBean>> {
            // Emits the stored result once and completes; the page argument is ignored, so every
            // page gives the same result.
            return Observable.create { emitter ->
                emitter.onNext(result)
                emitter.onComplete()
            }
        }
    }
}
