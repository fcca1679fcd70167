/*
 * Keeps the author, room and period number given to setData and builds tab pages from a list of
 * titles, so each page is chosen by its title rather than its position. Each setData call rebuilds
 * the titles and notifies the pager. Before the first call the adapter has no pages.
 */
package com.soltetec.newstar.module.newlive.video;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltetec.newstar.module.newlive.comments.CommentsFragment;
import com.soltetec.newstar.module.newlive.previous.PreviousVideoFragment;
import com.soltetec.newstar.module.newlive.question.QuestionFragment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;
import com.sina.ggt.httpprovider.data.RecommendAuthor;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs of the video live room: "互动" (comments) and "往期" (past videos), and "问答" (questions)
 * while the room is not live on video. A live room thus has two tabs, which is when LiveRoomFragment
 * offers line switching.
 */
public class LiveRoomPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private RecommendAuthor author;
    private NewLiveRoom liveRoom;
    private String periodNo;

    public LiveRoomPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * liveRoom must be non-null: isVideoLive is read here and its ids are read later in getItem.
     * author may be null.
     */
    public void setData(RecommendAuthor author, NewLiveRoom liveRoom, String periodNo) {
        this.author = author;
        this.liveRoom = liveRoom;
        this.periodNo = periodNo;
        titles.clear();
        titles.add("互动");
        titles.add("往期");
        // Example: a room that is live on video gets ["互动", "往期"], count 2; any other room gets
        // ["互动", "往期", "问答"], count 3.
        if (!liveRoom.isVideoLive()) {
            titles.add("问答");
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (titles.get(position)) {
            case "互动":
                return CommentsFragment.newInstance(author, liveRoom, "live_room");
            case "往期":
                // The past-video page gets an empty RecommendAuthor when setData had none, and the
                // period number passed to setData.
                return PreviousVideoFragment.PreviousVideoFactory.newInstance(liveRoom.getRoomId(), false, periodNo,
                        author != null ? author : new RecommendAuthor(), liveRoom.getCompanyId());
            default:
                // Reached only for "问答". This page takes the room's own period number, not the one
                // passed to setData.
                return QuestionFragment.newInstance(liveRoom.getRoomId(), liveRoom.getPeriodNo(), liveRoom.getTitle());
        }
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
