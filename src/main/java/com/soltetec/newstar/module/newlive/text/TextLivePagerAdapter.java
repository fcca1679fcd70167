/*
 * Builds the three tab pages of a text live room from one NewLiveRoom. While no room is set,
 * getCount reports zero, so the pager asks for no pages and getItem is not reached with a null
 * room.
 */
package com.soltetec.newstar.module.newlive.text;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltetec.newstar.module.newlive.comments.CommentsFragment;
import com.sina.ggt.httpprovider.data.NewLiveRoom;

/**
 * Tabs of the text live room: "互动" (comments), "精选" (selected messages) and "公告" (notices)
 * of the room.
 */
public class TextLivePagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"互动", "精选", "公告"};
    private NewLiveRoom liveRoom;

    public TextLivePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setLiveRoom(NewLiveRoom liveRoom) {
        this.liveRoom = liveRoom;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The comments page gets no author, and "text_live" as the tag of this host.
                return CommentsFragment.newInstance(null, liveRoom, "text_live");
            case 1:
                return SelectedFragment.newInstance(liveRoom.getRoomId());
            // Any position past 1 lands here; with getCount at 3 that is only position 2.
            default:
                return NoticeFragment.Companion.newInstance(liveRoom.getRoomId());
        }
    }

    @Override
    public int getCount() {
        return liveRoom == null ? 0 : TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position is within 0..2 while a room is set.
        return TITLES[position];
    }
}
