// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): data.EmoticonPageEntity, one page of emoticons (line x row cells, maybe a delete
// button) and the view made for it.
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

import java.util.List;

public class EmoticonPageEntity<T> {
    public enum DelBtnStatus {
        GONE, FOLLOW, LAST;

        public boolean isShow() {
            return this != GONE;
        }
    }

    private List<T> mEmoticonList;
    private int mLine;
    private int mRow;
    private DelBtnStatus mDelBtnStatus = DelBtnStatus.GONE;
    private View mRootView;
    @SuppressWarnings("rawtypes")
    private PageViewInstantiateListener mListener;

    public List<T> getEmoticonList() { return mEmoticonList; }
    public void setEmoticonList(List<T> list) { mEmoticonList = list; }
    public int getLine() { return mLine; }
    public void setLine(int line) { mLine = line; }
    public int getRow() { return mRow; }
    public void setRow(int row) { mRow = row; }
    public DelBtnStatus getDelBtnStatus() { return mDelBtnStatus; }
    public void setDelBtnStatus(DelBtnStatus status) { mDelBtnStatus = status; }
    public View getRootView() { return mRootView; }
    public void setRootView(View rootView) { mRootView = rootView; }

    @SuppressWarnings("rawtypes")
    public void setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position) {
        if (mListener != null) return mListener.instantiateItem(container, position, this);
        return mRootView;
    }
}
