/*
 * Fetches a stock's profile detail from the PMS API for one symbol and posts it to `itemsLiveData`
 * as a flat list of display rows. Each call to `loadProfileDetail` disposes the request still
 * running before it starts a new one, so a late response for an older symbol cannot overwrite a
 * newer one. A successful response becomes rows in a fixed order: an alarm row (YD), one row per
 * dimension tag (XG), then a `CaSummary` row (CM). Failed, empty or erroring responses post null.
 * The private helpers build each row's title and text.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.stockprofile.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.base.utils.TimeUtils
import com.soltetec.newstar.module.quote.detail.individual.pms.ProfileData
import com.soltetec.newstar.module.quote.detail.individual.pms.ProfileType
import com.soltetec.newstar.module.quote.detail.individual.pms.QuoteSignalType
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.stockpms.Alarm
import com.sina.ggt.httpprovider.stockpms.CaSummary
import com.sina.ggt.httpprovider.stockpms.ProfileDetailNetBean
import com.sina.ggt.httpprovider.stockpms.Tag
import io.reactivex.disposables.Disposable

class ProfileDetailViewModel : LifecycleViewModel() {
    /**
     * Null means the load failed or returned no data; a list, which may be empty, means success.
     * Values are posted with `postValue`, so the request may finish on any thread.
     */
    val itemsLiveData = MutableLiveData<List<ProfileData>?>()
    /**
     * The running request, kept so the next load can cancel it.
     */
    private var requestDisposable: Disposable? = null

    fun loadProfileDetail(symbol: String?) {
        // A null symbol starts no request and leaves the LiveData as it was.
        if (symbol == null) return
        requestDisposable.disposeIfActive()
        // Responses that are not `isNewSuccess`, or that carry no data, post null here and are
        // not passed on to `onNext`.
        requestDisposable = HttpApiFactory.getPMSApi().getProfileDetailData(symbol)
                .doOnNext { netBean -> if (!(netBean.isNewSuccess && netBean.data != null)) itemsLiveData.postValue(null) }
                .filter { netBean -> netBean.isNewSuccess && netBean.data != null }
                .map { netBean -> netBean.data!! }
                .subscribeWith(object : ResultSubscriber<ProfileDetailNetBean?>() {
                    // The earlier `filter` and `map` already drop null data, so the else branch
                    // only posts null if a null still arrives here. The rows are added alarm
                    // first, then tags, then summary.
                    override fun onNext(data: ProfileDetailNetBean) {
                        if (data != null) {
                            val items = ArrayList<ProfileData>()
                            data.alarm?.let {
                                ProfileData(ProfileType.YD, alarmRuleSubType(it),
                                        formatAlarm(it), findRuleType(it.ruleType))
                                        .apply { items.add(this) }
                            }
                            // One XG row is added per tag; a null tag list adds none.
                            data.dimension?.let { tagOwner ->
                                tagOwner.tags?.forEach {
                                    ProfileData(ProfileType.XG, tagNameOrDefault(it), tagDescription(it), null)
                                            .apply { items.add(this) }
                                }
                            }
                            data.caSummary?.let {
                                ProfileData(ProfileType.CM, caShapesText(it),
                                        formatCaSummary(it), null)
                                        .apply { items.add(this) }
                            }
                            // An empty list is posted when alarm, dimension and caSummary are all
                            // absent.
                            itemsLiveData.postValue(items)
                        } else {
                            itemsLiveData.postValue(null)
                        }
                    }

                    // Errors also end with null, after the base subscriber's own handling.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        itemsLiveData.postValue(null)
                    }
                })
    }

    private fun formatCaSummary(ca: CaSummary): String {
        // A missing field becomes an empty string, so the labels still appear. For example, if
        // every field is null the result is just the two labels with blanks between them.
        val winRateStr = ca.winRate?.let { QuoteUtils.formatNumber(it.toDouble(), 2, "%%") } ?: ""
        val meanStr = ca.mean?.let { QuoteUtils.formatNumber(it.toDouble()) } ?: ""
        val descStr = ca.summaryStr ?: ""
        return "获利比例 $winRateStr 平均成本 $meanStr $descStr"
    }

    private fun caShapesText(ca: CaSummary): String? {
        return ca.shapes
    }

    private fun tagDescription(tag: Tag): String? {
        return tag.tagDesc
    }

    private fun tagNameOrDefault(tag: Tag): String {
        return tag.tagName ?: "--"
    }

    private fun formatAlarm(alarm: Alarm): String {
        // `alarmTime` is in seconds and is widened to Long before the multiplication by 1000, so
        // large values cannot overflow Int. For example, 3600 becomes 3,600,000 ms.
        val kTime = alarm.alarmTime?.let { timeSeconds -> TimeUtils.formatHms(timeSeconds.toLong() * 1000L) } ?: ""
        val subType = alarm.ruleSubTypeName ?: ""
        val alarmResult = alarm.result ?: ""
        // Rising signals are shown in red, falling ones in green
        return when (findRuleType(alarm.ruleType)?.colorType) {
            // Only `colorType` 1 and -1 get a font tag. An unknown rule type, or any other color
            // type, gives plain text.
            1 -> "$kTime 触发个股异动 <font color='#FE2F32'>$subType $alarmResult</font>"
            -1 -> "$kTime 触发个股异动 <font color='#00A622'>$subType $alarmResult</font>"
            else -> "$kTime 触发个股异动 $subType $alarmResult"
        }
    }

    private fun alarmRuleSubType(alarm: Alarm): String? {
        return alarm.ruleSubTypeName
    }

    /**
     * Scans `QuoteSignalType` entries in order and returns the first whose `value` equals the
     * parsed number. For example, "3" matches an entry whose value is 3. Null or empty input
     * returns null without parsing.
     */
    private fun findRuleType(type: String?): QuoteSignalType? {
        if (type?.isNotEmpty() == true) {
            for (qsr in QuoteSignalType.values()) {
                if (qsr.value == type.toInt()) {
                    return qsr
                }
            }
        }
        return null
    }

    /**
     * Does nothing on a null or already disposed handle, so it is harmless before the first load.
     */
    private fun <D : Disposable> D?.disposeIfActive() {
        if (this != null && !isDisposed) {
            dispose()
        }
    }
}
