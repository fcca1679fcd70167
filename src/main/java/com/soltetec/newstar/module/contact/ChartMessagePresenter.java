/*
 * Presenter for one message tab. onFirstUserVisible asks the view to load. loadMessages checks
 * login, creates and attaches the tab's adapter once, then subscribes to the model's fetch on the
 * io thread with replies delivered on the main thread. At most one fetch subscription is held: a
 * new load cancels the previous one, and onDestroy cancels the last.
 */
package com.soltetec.newstar.module.contact;

import androidx.fragment.app.Fragment;

import com.nortevio.mvp.frameworks.BasePresenter;
import com.soltetec.newstar.module.MessageListAdapter;
import com.soltetec.newstar.module.contact.detail.message.ChartMessageModel;
import com.soltetec.newstar.module.user.UserHelper;
import com.soltetec.newstar.provider.framework.NBApiException;
import com.soltetec.newstar.provider.framework.ResultSubscriber;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the messages of one tab into the tab's list adapter. A tab that needs login shows the
 * login prompt while no user is signed in.
 */
public class ChartMessagePresenter extends BasePresenter<ChartMessageModel, ChartMessageView> {

    private final Fragment fragment;
    private final MessageTab tab;
    /**
     * Created on the first load that passes the login check and reused after that; it stays null
     * while the tab returns no adapter, so each later load asks the tab again.
     */
    private MessageListAdapter adapter;
    /**
     * The pending fetch, kept so that a newer load or onDestroy can cancel it.
     */
    private Subscription subscription;

    public ChartMessagePresenter(Fragment fragment, ChartMessageModel model, ChartMessageView view, MessageTab tab) {
        super(model, view);
        this.fragment = fragment;
        this.tab = tab;
    }

    /** The list loads when the user first sees it (the fragment's views exist by then). */
    @Override
    public void onFirstUserVisible() {
        if (view != null) {
            view.loadData();
        }
    }

    public void loadMessages() {
        // With no view or no tab there is nothing to load into or fetch for.
        if (view == null || tab == null) {
            return;
        }
        // Checked before the adapter is created and before any request, so a logged-out user on
        // such a tab sends no request at all.
        if (tab.needLogin() && !UserHelper.getInstance().isLogin()) {
            view.showNoLogin();
            return;
        }
        if (adapter == null) {
            // A tab without a list adapter (ChartMessageTab) shows an empty list.
            adapter = tab.createListAdapter(fragment);
            if (adapter != null) {
                view.getRecyclerView().setAdapter(adapter);
            }
        }
        // Cancels a fetch still in flight, so an older reply cannot overwrite the data of a newer
        // one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = model.fetchMessages(tab)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<MessageData>() {
                    @Override
                    public void onNext(MessageData data) {
                        if (view == null) {
                            return;
                        }
                        // A null reply leaves the adapter's data as it was, but showContent below
                        // still ends the loading state.
                        if (adapter != null && data != null) {
                            adapter.setNewData(data.articleList);
                        }
                        view.showContent();
                    }

                    @Override
                    public void onApiError(NBApiException e) {
                        // On an API error the list keeps its previous data; the view still leaves
                        // its loading state.
                        super.onApiError(e);
                        if (view != null) {
                            view.showContent();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops a pending reply from reaching a view that is being destroyed.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
