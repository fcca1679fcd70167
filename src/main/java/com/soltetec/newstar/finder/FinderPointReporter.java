/*
 * Sends analytics events and the project name to the Finder HTTP API through RxJava. registerEvent
 * builds a FinderPointBean with FinderPointBuilder, turning the property map into a flat
 * JsonObject. It then posts the bean on the io scheduler and observes the result on the Android
 * main thread, where it is discarded. registerProjectName posts the fixed project id and the app
 * name the same way.
 */
package com.soltetec.newstar.finder;

import com.google.gson.JsonObject;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.provider.framework.ResultSubscriber;
import com.soltetec.newstar.support.utils.QuotationUtils;
import com.sina.ggt.httpprovider.HttpApiFactory;
import com.sina.ggt.httpprovider.data.FinderPointBean;
import com.sina.ggt.httpprovider.data.FinderPointResult;

import java.util.Map;

import rx.schedulers.Schedulers;

public class FinderPointReporter {
    /**
     * The project prefix followed by the millisecond timestamp taken at class initialisation. It
     * stays the same for every event until the class is loaded again.
     */
    private static final String sessionId = "jfzt_app" + System.currentTimeMillis();
    private static final String appName = NBApplication.getInstance2().getString(R.string.my_app_name);

    /**
     * id and time each read the clock separately, so they can differ by a millisecond. A null
     * property map makes toJsonObject throw, and that propagates to the caller.
     */
    private static FinderPointBean buildBean(String eventId, Map<String, String> propertyMap) throws Exception {
        FinderPointBean finderPointBean = FinderPointBuilder.create()
            //sessionid = 项目标识+时间戳
            .withDistinctId(sessionId)
            .withEvent(eventId)
            .withId("" + System.currentTimeMillis())
            .withIp(QuotationUtils.getLocalIpv4())
            .withProject("jfzt_app")
            //属性 内容
            .withProperties(toJsonObject(propertyMap))
            .withTime(System.currentTimeMillis())
            //平台类型
            .withType("android").getBean();
        return finderPointBean;
    }

    /**
     * Copies each entry as a string property into a flat object. Gson stores a null value as JSON
     * null, and map keys are unique, so no property is overwritten.
     */
    private static JsonObject toJsonObject(Map<String, String> map) throws Exception {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }
        return jsonObject;
    }

    /**
     * 注册事件ID
     *
     * @param eventId       事件名称
     * @param propertyValue 事件对应内容
     */
    public static void registerEvent(String eventId, Map<String, String> propertyValue) throws Exception {
        // buildBean runs synchronously on the calling thread before subscribeOn takes effect, so a
        // build failure is thrown from here. Only the HTTP request itself moves to the io
        // scheduler.
        HttpApiFactory.getFinderPointApi().registerEventInFinder(buildBean(eventId, propertyValue))
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ResultSubscriber<FinderPointResult>() {
                // The response is discarded; any other result handling comes from
                // ResultSubscriber.
                @Override
                public void onNext(FinderPointResult finderPointResult) {
                }
            });
    }

    /**
     * 注册Project 相关ID
     */
    public static void registerProjectName() throws Exception {
        // Uses the same fixed project id as buildBean, so events and the project registration name
        // one project.
        HttpApiFactory.getFinderPointApi().registerProjectNameInFinder("jfzt_app", appName)
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ResultSubscriber<FinderPointResult>() {
                @Override
                public void onNext(FinderPointResult finderPointResult) {
                }
            });
    }
}
