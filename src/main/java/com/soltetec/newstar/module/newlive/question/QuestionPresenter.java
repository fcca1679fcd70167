/*
 * Presenter for a live room's question panel: it pages the question list from the model, fetches
 * the remaining question count, sends new questions, and listens on the room's script topic for
 * answered questions, passing each result to the QuestionFragment view. Each request kind keeps
 * its own Subscription field, and a new request of a kind first unsubscribes the previous one of
 * that kind, so only the latest response reaches the view. Paging state lives in lastQuestionId,
 * which a refresh resets and each new page advances. onPause drops the live subscription and
 * onDestroy drops every subscription.
 */
package com.soltetec.newstar.module.newlive.question;

import com.nortevio.appframework.BasePresenter;
import com.soltetec.newstar.liveroom.net.ApiException;
import com.soltetec.newstar.liveroom.net.ResultSubscriber;
import com.soltetec.newstar.module.newlive.support.subscription.LiveSubscriptionHelper;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.support.utils.AppInfoUtils;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.live.data.QuestionListItemInfo;
import com.sina.ggt.mqttprovider.live.LiveMessageListener;
import com.sina.ggt.mqttprovider.live.LiveSubscription;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

public class QuestionPresenter extends BasePresenter<QuestionModel, QuestionFragment> {

	/**
	 * Paging cursor holding the id of the last question of the most recent page, sent with each
	 * list request. onNext calls equals on it, so a refresh load has to run before any load-more
	 * to make it non-null.
	 */
	private String lastQuestionId;

	private LiveSubscription liveSubscription;
	private Subscription listSubscription, countSubscription, sendSubscription;

	public QuestionPresenter(QuestionModel model, QuestionFragment view) {
		super(model, view);
	}

	/**
	 * Copies the items into a new list in the same order, setting createTime from answerTime when
	 * status is 1 and from askTime when status is 0; any other status keeps its createTime. The
	 * items themselves are changed, including an in-place reversal of each non-empty answers list.
	 */
	private List<QuestionListItemInfo> normalizeQuestions(List<QuestionListItemInfo> list, boolean isRefresh) {
		List<QuestionListItemInfo> datas = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			QuestionListItemInfo item = list.get(i);
			if (item.status == 1) {
				item.createTime = item.answerTime;
			} else if (item.status == 0) {
				item.createTime = item.askTime;
			}
			datas.add(item);

			if (item.answers != null && !item.answers.isEmpty()) {
				Collections.reverse(item.answers);
			}
		}
		return datas;
	}

	/**
	 * Skips null handles and ones already unsubscribed, so it can be called for requests that
	 * never started or have already finished.
	 */
	private void unsubscribe(Subscription subscription) {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}

	/**
	 * Called from onDestroy: it cancels all requests and the live subscription.
	 */
	private void unsubscribeAll() {
        unsubscribe(listSubscription);
        unsubscribe(countSubscription);
        unsubscribe(sendSubscription);
		unsubscribeLive();
	}

	private void unsubscribeLive() {
		if (liveSubscription != null) {
			liveSubscription.unSubscribe();
		}
	}

	public void subscribeQuestions(String roomId) {
		// The earlier handle gets unSubscribe before the next one is created, and only the newest
		// handle is kept.
		if (liveSubscription != null) {
			liveSubscription.unSubscribe();
		}
        liveSubscription = LiveSubscriptionHelper.subscribeScript(roomId, UserHelper.getInstance().getUser().roomToken, new LiveMessageListener() {
            @Override
            protected void onQuestionAnswer(QuestionListItemInfo info) {
                // Each answer pushed on the script topic is forwarded to the view as a sent
                // question.
                super.onQuestionAnswer(info);
                view.onQuestionSent(info);
            }
        });
    }

	public void loadQuestions(String roomId, final boolean isRefresh) {
		if (listSubscription != null) {
			listSubscription.unsubscribe();
		}

		// A refresh restarts paging from an empty cursor.
		if (isRefresh) {
			lastQuestionId = "";
		}

		addSubscription(listSubscription = model.getQuestionList("android", roomId, lastQuestionId, "down")
				.subscribe(new ResultSubscriber<Result<List<QuestionListItemInfo>>>() {
					@Override
					public void onApiError(ApiException e) {
						super.onApiError(e);
						view.finishLoading();
					}

					@Override
					public void onNext(Result<List<QuestionListItemInfo>> result) {
						// Only code 1 counts as success; any other code shows the server message,
						// or a fallback text when the result is null.
						if (result != null && result.code == 1) {
							List<QuestionListItemInfo> list = result.data;
							if (list != null && !list.isEmpty()) {
								// Example: the cursor is "" and the page ends with id 7, so the
								// cursor becomes "7"; if a later page still ends with 7, nothing
								// new arrived and the view gets the end-of-list message instead of
								// a repeated page.
								if (lastQuestionId.equals(String.valueOf(list.get(list.size() - 1).id))) {
									view.onLoadFailed("已经到底啦～");
								} else {
									lastQuestionId = String.valueOf(list.get(list.size() - 1).id);
									view.onQuestionsLoaded(normalizeQuestions(result.data, isRefresh), isRefresh);
								}
							} else {
								//处理没有问题数据的情况
								if (isRefresh) {
									view.showEmptyState();
								} else {
									view.onLoadFailed("已经到底啦～");
								}
							}

						} else {
							view.onLoadFailed(result != null ? result.message : "获取列表失败！");
						}

					}
				}));
	}

	public void loadRemainingCount(String roomId) {
		if (countSubscription != null) {
			countSubscription.unsubscribe();
		}
		addSubscription(countSubscription = model.getQuestionNum("android", roomId)
				.subscribe(new ResultSubscriber<Result<Integer>>() {
					@Override
					public void onApiError(ApiException e) {
						super.onApiError(e);
						view.onLoadFailed(e.getErrorMessage());
					}

					@Override
					public void onNext(Result<Integer> result) {
						// The count is passed on whenever a non-null result arrives, whatever its
						// code.
						if (result != null) {
							view.setQuestionNum(result.data);
						} else {
							view.onLoadFailed("获取剩余次数失败，请检查网络！");
						}
					}
				}));

		Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<String> e) throws Exception {

			}
		}).subscribe(new Observer<String>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {

			}

			@Override
			public void onNext(@NonNull String s) {

			}

			@Override
			public void onError(@NonNull Throwable e) {

			}

			@Override
			public void onComplete() {

			}
		});
	}

	public void sendQuestion(String roomId, String questionType, String questionContent, String ext0, String ext1) {
		// This uses its own subscription, so sending and list loading do not cancel each other.
		if (sendSubscription != null) {
			sendSubscription.unsubscribe();
		}
		// The timeout from AppInfoUtils is sent as a string along with the platform name, question
		// type, content and the two extra fields.
		addSubscription(sendSubscription = model.sendQuestion2("android", roomId, questionType,
				String.valueOf(AppInfoUtils.getTimeout()), questionContent, ext0, ext1)
				.subscribe(new ResultSubscriber<Result<String>>() {
					@Override
					public void onApiError(ApiException e) {
						super.onApiError(e);
						view.onLoadFailed(e.getErrorMessage());
					}

					@Override
					public void onNext(Result<String> result) {
						// Message and code go to the view unchecked, leaving success handling to
						// onSendResult.
						view.onSendResult(result.message, result.code);
					}
				}));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unsubscribeAll();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only the live subscription is touched here; the request subscriptions are left to
		// onDestroy. The handle is kept, and a later subscribeQuestions call replaces it.
		unsubscribeLive();
	}
}
