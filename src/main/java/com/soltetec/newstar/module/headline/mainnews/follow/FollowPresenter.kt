/*
 * Sends follow, unfollow and push-status requests for an author through the model and passes
 * follow outcomes to the view. Each action has its own subscription field. On every call the old
 * subscription goes to removeSubscription, the field is replaced, and the new one is registered
 * with addSubscription. Follow and unfollow results reach the view through updateFollowState,
 * while push-status results go only to StatusSubscriber.
 */
package com.soltetec.newstar.module.headline.mainnews.follow

import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.liveroom.subscriber.SimpleSubscriber
import com.soltetec.newstar.module.recommend.RecommendAuthorModel
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription

open class FollowPresenter<M : RecommendAuthorModel, V : FollowView2>(model: M, view: V) : NBBasePresenter<M, V>(model, view) {

    /**
     * Each field holds the subscription of its own action's latest call only, so calls of
     * different actions never replace each other's.
     */
    private var followSubscription: Subscription? = null
    private var unfollowSubscription: Subscription? = null
    private var changeStatusSubscription: Subscription? = null

    fun unfollow(code: String, refType: String, appCode: String) {
        removeSubscription(unfollowSubscription)
        unfollowSubscription = model.cancelConcern(code, refType, appCode)
                .subscribe(object : SimpleSubscriber<Result<RecommendAuthor>>() {

                    override fun onNext(t: Result<RecommendAuthor>?) {
                        // The first argument is always false here; a null result reports false for
                        // success, so a missing body counts as a failure.
                        view.updateFollowState(false, t?.isNewSuccess() ?: false)
                    }
                })
        addSubscription(unfollowSubscription)
    }

    fun follow(code: String, refType: String, appCode: String) {
        removeSubscription(followSubscription)
        followSubscription = model.addConcern(code, refType, appCode)
                .subscribe(object : SimpleSubscriber<Result<RecommendAuthor>>() {

                    override fun onNext(t: Result<RecommendAuthor>?) {
                        // This mirrors unfollow: a non-null result whose isNewSuccess is true
                        // gives updateFollowState(true, true), and a null result gives (true,
                        // false).
                        view.updateFollowState(true, t?.isNewSuccess() ?: false)
                    }
                })
        addSubscription(followSubscription)
    }

    fun changeStatus(code: String, refType: String, status: Int) {
        removeSubscription(changeStatusSubscription)
        // Status results never reach the view, because StatusSubscriber handles them on its own.
        changeStatusSubscription = model.updatePushStatus(code, refType, status).subscribe(StatusSubscriber())
        addSubscription(changeStatusSubscription)
    }

    class StatusSubscriber : ResultSubscriber<Result<RecommendAuthor>>() {

        override fun onNext(t: Result<RecommendAuthor>) {
            t.isNewSuccess()
        }
    }
}
