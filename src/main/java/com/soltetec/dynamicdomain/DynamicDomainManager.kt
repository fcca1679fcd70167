/*
 * Fetches an encrypted host-mapping config, tests which hosts answer, and stores the result for
 * DomainCache and the host-rewriting interceptor. init must be given a Context before start, which
 * records appCode and the test flag, registers a connectivity receiver and runs fetchDomains.
 * fetchDomains builds a Retrofit DomainApi whose requests pass through AppCodeInterceptor. On an
 * IO thread it then decrypts the data with AesUtil, parses it with DomainCache.parseDomainMap,
 * pings each key and its alternatives, saves the surviving entries through DomainPrefs and clears
 * DomainCache's memory copy.
 */
package com.soltetec.dynamicdomain

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.util.Log
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation
import com.soltetec.dynamicdomain.data.DomainData
import com.soltetec.dynamicdomain.data.DynamicDomainData
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import rx.Subscription
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.schedulers.Schedulers

/**
 * DynamicDomainManager - 动态域名管理器
 *
 * 提供统一的域名获取、解密、ping测试、替换功能：
 * 1. 启动时自动获取动态映射域名
 * 2. 用动态域名替换静态域名
 * 3. ping key域名和value域名，实现fallback（key不通则用value）
 */
@NBSInstrumented
class DynamicDomainManager private constructor() {
    companion object {
        /** Base URL of the domain service; when set it replaces the built-in test/production address. */
        @JvmStatic
        var apiBaseUrl: String? = null


        /**
         * Created lazily on the first getInstance call.
         */
        private var instance: DynamicDomainManager? = null

        fun getInstance(): DynamicDomainManager {
            return createInstanceIfNeeded()!!
        }

        private fun createInstanceIfNeeded(): DynamicDomainManager? {
            if (instance == null) {
                instance = DynamicDomainManager()
            }
            return instance
        }
    }

    /**
     * Holds the config request in progress. fetchDomains unsubscribes it before starting another,
     * so a new fetch replaces any earlier one.
     */
    private var subscription: Subscription? = null

    private var forceTest: Boolean = false
    private var appCode: String = ""
    /**
     * 注册网络连接变化监听器
     */
    private fun registerConnectivityReceiver(context: Context) {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(NetworkBroadcastReceiver(), filter)
    }

    private fun createDomainApi(interceptor: Interceptor, forceTest: Boolean): DomainApi {

        var api: DomainApi

        val builder = OkHttpClient.Builder()
        val scheme: String
        // The test flag selects the test gateway and logs full bodies. The logging interceptor is
        // added before AppCodeInterceptor, so it logs the request before the clienttype, appCode
        // and Accept-Language headers are set.
        if (forceTest) {
            scheme = "https://test-gateway.alpha.example/"
            val logging = HttpLoggingInterceptor()
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
            builder.addInterceptor(logging)
        } else {
            scheme = "https://gateway.beta.example/"
        }
        // The Retrofit client built next uses apiBaseUrl when it is set, and otherwise the gateway
        // chosen above.
        builder.addInterceptor(interceptor).connectTimeout(10, TimeUnit.SECONDS)

        //增加返回值为Observable<T>的支持
        api = Retrofit.Builder()
            .client(NBSOkHttp3Instrumentation.builderInit(builder))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .baseUrl(apiBaseUrl ?: scheme)
            .build()
            .create(DomainApi::class.java)

        return api
    }

    /**
     * Ping测试域名连通性
     *
     * @param host 主机名
     * @return true表示可达，false表示不可达，null表示无法检测或出错
     */
    private fun pingHost(host: String?): Boolean? {
        try {
            // Null means unknown rather than unreachable: no context, empty host, no network, or
            // any exception such as a failed DNS lookup. fetchDomains skips a key whose result is
            // null.
            val context = DomainPrefs.appContext ?: return null

            if (host == null || host.isEmpty()) {
                return null
            }

            if (!NetworkBroadcastReceiver.ConnectivityChecker.isNetworkAvailable(context)) {
                return null
            }

            // 使用InetAddress进行ping测试，超时2秒
            val address = InetAddress.getByName(host)
            // Waits up to 2000 ms per host on the IO thread, so 3 keys with 2 alternatives each
            // can take up to 18 seconds plus DNS time.
            return address.isReachable(2000)
        } catch (error: Exception) {
            Log.d("===ping Exception====", error.message ?: error.toString())
            return null
        }
    }

    /**
     *
     * 初始化：保存应用 Context
     */
    fun init(context: Context?) {
        // Keeps only the application Context, so no Activity is held. A null argument leaves any
        // earlier context in place.
        val context = context?.applicationContext
        if (context != null) {
            DomainPrefs.appContext = context
        }

    }

    /**
     * 获取域名配置
     */
    fun fetchDomains() {
        val appContext = DomainPrefs.appContext
        if (appContext == null || !NetworkBroadcastReceiver.ConnectivityChecker.isNetworkAvailable(
                appContext
            )
        ) {
            return
        }

        subscription?.let { SubscriptionUtils.unsubscribe(it) }

        // Network work and the map step both run on the IO scheduler.
        subscription = createDomainApi(AppCodeInterceptor(appCode = appCode, forceTest = forceTest), forceTest = forceTest)
            .fetchDomainConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { it ->
                if (it != null) {
                    // Only a response with code 1 and non-empty data is processed. Anything else
                    // passes through without touching stored domains.
                    if (it.code == 1) {
                        val encryptedData = it.data
                        if (encryptedData != null && encryptedData.isNotEmpty()) {
                            //解密数据
                            val decryptedData = AesUtil.decrypt(encryptedData)

                            if (decryptedData != null && decryptedData.isNotEmpty()) {
                                //解析域名映射数据
                                val domainMap = DomainCache.parseDomainMap(decryptedData)

                                if (domainMap.isNotEmpty()) {
                                    //构建域名数据列表并进行ping测试
                                    val domainDataList = mutableListOf<DomainData>()

                                    // The list built here replaces the saved one even when it ends
                                    // up empty. The memory cache is then cleared so DomainCache
                                    // reloads the new JSON.
                                    for ((key, values) in domainMap) {
                                        //ping测试key域名
                                        val keyValid = pingHost(key)

                                        // Example: key a.com fails its ping (false), alternative
                                        // b.com gives no answer and c.com answers, giving the
                                        // entry a.com, invalid, c.com. A key with a null ping, or
                                        // with no alternative that answers, is left out.
                                        if (keyValid != null) {
                                            val domainData = DomainData()
                                            domainData.keyDomain = key
                                            domainData.isKeyDomainValid = keyValid

                                            //ping value域名，找到第一个可用的才记录
                                            for (valueDomain in values) {
                                                val valid = pingHost(valueDomain)
                                                if (valid == true) {
                                                    domainData.firstValidDomain = valueDomain
                                                    domainDataList.add(domainData)
                                                    break
                                                }
                                            }
                                        }
                                    }

                                    //存储结果
                                    DomainPrefs.saveDomains(
                                        DomainPrefs.appContext,
                                        NBSGsonInstrumentation.toJson(Gson(), domainDataList)
                                    )

                                    //清空内存缓存，下次读取时重新加载
                                    DomainCache.setCachedDomains(null)
                                }
                            }
                        }
                    }
                }

                // The value passes through unchanged, because the work above happens as a side
                // effect and onNext ignores it.
                it
            }.subscribe(object : CallbackSubscriber<DynamicDomainData>() {
                override fun onFailure(exception: Throwable, msg: String?) {
                    super.onFailure(exception, msg)
                    // Ending or failing releases the subscription; SubscriptionUtils ignores one
                    // that is already unsubscribed.
                    subscription?.let { SubscriptionUtils.unsubscribe(it) }
                }

                override fun onCompleted() {
                    super.onCompleted()
                    subscription?.let { SubscriptionUtils.unsubscribe(it) }
                }

                override fun onNext(t: DynamicDomainData?) {

                }
            })
    }

    /**
     * 启动域名管理器
     */
    fun start(
        appCode: String,
        forceTest: Boolean,
    ) {
        // Stored first because fetchDomains reads them when it builds the API client.
        this.appCode = appCode
        this.forceTest = forceTest

        // init must have run with a non-null Context first, or this throws NullPointerException.
        val context = DomainPrefs.appContext!!
        registerConnectivityReceiver(context)

        fetchDomains()
    }
}
