/*
 * Shows a live room's messages as plain "name: text" lines in a ListView. onCreateView sets up an
 * empty ArrayAdapter, onViewCreated reads the room from the arguments and requests the messages
 * once, and the reply replaces the list and scrolls to its last line. hideComments and
 * showComments toggle the whole root view, and onDestroyView cancels the request.
 */
package com.soltetec.newstar.module.newlive.comments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.nortevio.retrofit2.ResponseSubscriber;
import com.nortevio.retrofit2.exception.ApiException;
import com.soltetec.newstar.R;
import com.soltetec.newstar.module.newlive.NewLiveRepository;
import com.soltetec.newstar.module.user.UserHelper;
import com.sina.ggt.httpprovider.data.NewLiveComment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The comments of a live room laid over the video in landscape, newest last ("name: text").
 * hideComments/showComments follow the player's title bar.
 */
public class HorCommentsFragment extends Fragment {
    private static final String KEY_LIVE_DATA = "live_data";

    private NewLiveRoom liveRoom;
    private ListView commentList;
    private ArrayAdapter<String> adapter;
    private Subscription subscription;

    public static HorCommentsFragment newInstance(NewLiveRoom liveRoom) {
        HorCommentsFragment fragment = new HorCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_LIVE_DATA, liveRoom);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hor_comments, container, false);
        commentList = view.findViewById(R.id.lv_hor_comments);
        // Each string fills tv_hor_comment inside one item_hor_comment row.
        adapter = new ArrayAdapter<>(inflater.getContext(), R.layout.item_hor_comment, R.id.tv_hor_comment);
        commentList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing key give a null room, and then loadComments does nothing.
        liveRoom = getArguments() == null ? null : getArguments().getParcelable(KEY_LIVE_DATA);
        loadComments();
    }

    private void loadComments() {
        // The room's messages are read with the user's room token, so only a signed-in user sees them.
        if (liveRoom == null || !UserHelper.getInstance().isLogin()) {
            return;
        }
        // Errors are ignored, so a failed load leaves the list empty. The subscription is kept so
        // onDestroyView can cancel it.
        subscription = new NewLiveRepository().getRoomMessages(liveRoom.getRoomId(), Integer.MAX_VALUE, liveRoom.getPeriodNo())
                .subscribe(new ResponseSubscriber<List<NewLiveComment>>() {
                    @Override
                    public void onNext(List<NewLiveComment> comments) {
                        showComments(comments);
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    private void showComments(List<NewLiveComment> comments) {
        List<String> lines = new ArrayList<>();
        for (NewLiveComment comment : comments) {
            lines.add(comment.getUserName() + ": " + comment.getContent());
        }
        // clear then addAll replaces the whole list, so a repeated reply does not append
        // duplicates.
        adapter.clear();
        adapter.addAll(lines);
        // Selects the last line so the list shows its bottom; for example, 20 comments select
        // index 19.
        commentList.setSelection(adapter.getCount() - 1);
    }

    public void hideComments() {
        // getView is null before onCreateView and after onDestroyView, so calls outside that
        // window do nothing.
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    public void showComments() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The subscription is null when loadComments returned early, and this check covers that
        // case.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
