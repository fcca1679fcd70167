/*
 * Builds request bodies for the question endpoints and returns RxJava Observables that run the
 * call on the io scheduler and deliver results on the Android main thread. Each request carries
 * the current user's username from UserHelper. The list and count requests also carry
 * AppInfoUtils.getTimeout() as a string. getUser() is dereferenced without a check, so a user
 * object must be present.
 */
package com.soltetec.newstar.module.newlive.question;

import com.nortevio.mvp.framework.model.ModelHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.live.LiveApiFactory;
import com.sina.ggt.httpprovider.live.data.QuestionListItemInfo;
import com.sina.ggt.httpprovider.live.data.QuestionListRequest;
import com.sina.ggt.httpprovider.live.data.QuestionNumRequest;
import com.sina.ggt.httpprovider.live.data.QuestionSendRequest;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionModel extends ModelHelper {

    /**
     * questionId and direction go into the request body unchanged. groupId is passed to the API
     * separately from the body.
     */
    public rx.Observable<Result<List<QuestionListItemInfo>>> getQuestionList(String groupId,
                                                                     String periodNo,
                                                                     String questionId,
                                                                     String direction) {
        QuestionListRequest questionListRequest = new QuestionListRequest(periodNo,questionId,
                UserHelper.getInstance().getUser().username,
                String.valueOf(AppInfoUtils.getTimeout()),direction);
        return LiveApiFactory.getQuestionApi().getQuestionsList(groupId,questionListRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * The room number is passed separately, and the period number goes into the request body
     * together with the username and timeout.
     */
    public rx.Observable<Result<Integer>> getQuestionNum(String roomNum,String perioNo) {
        QuestionNumRequest questionNumRequest =new QuestionNumRequest(perioNo,
                UserHelper.getInstance().getUser().username,
                String.valueOf(AppInfoUtils.getTimeout()));
        return LiveApiFactory.getQuestionApi().getVisableQuestionNum(roomNum,questionNumRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds the nickname and head image to the username so the sent question carries the author's
     * display data. Answer and quote are forwarded as given.
     */
    public rx.Observable<Result<String>> sendQuestion2(String roomNo, String periodNo, String content, String teacherName, String roomName, String answer, String quote) {
        QuestionSendRequest questionSendRequest = new QuestionSendRequest(periodNo,
                UserHelper.getInstance().getUser().username,
                UserHelper.getInstance().getUser().nickname,
                UserHelper.getInstance().getUser().headImage,
                content ,teacherName ,roomName,answer,quote);
        return LiveApiFactory.getQuestionApi().sendQuestion(roomNo,questionSendRequest)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
