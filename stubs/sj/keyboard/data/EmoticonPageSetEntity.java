// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): data.EmoticonPageSetEntity, a set of emoticons cut into pages by its Builder.
package sj.keyboard.data;

import sj.keyboard.interfaces.PageViewInstantiateListener;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPageSetEntity<T> {
    private final List<EmoticonPageEntity<T>> mPageEntityList;
    private final String mIconUri;

    private EmoticonPageSetEntity(Builder<T> builder) {
        mPageEntityList = builder.pages;
        mIconUri = builder.iconUri;
    }

    public List<EmoticonPageEntity<T>> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }

    public String getIconUri() {
        return mIconUri;
    }

    public static class Builder<T> {
        private int line;
        private int row;
        private ArrayList<T> emoticonList = new ArrayList<>();
        @SuppressWarnings("rawtypes")
        private PageViewInstantiateListener listener;
        private EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        private String iconUri;
        private final List<EmoticonPageEntity<T>> pages = new ArrayList<>();

        public Builder<T> setLine(int line) { this.line = line; return this; }
        public Builder<T> setRow(int row) { this.row = row; return this; }
        public Builder<T> setEmoticonList(ArrayList<? extends T> list) { this.emoticonList = list == null ? new ArrayList<T>() : new ArrayList<T>(list); return this; }
        @SuppressWarnings("rawtypes")
        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener l) { this.listener = l; return this; }
        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus status) { this.delBtnStatus = status; return this; }
        public Builder<T> setIconUri(int iconUri) { this.iconUri = String.valueOf(iconUri); return this; }
        public Builder<T> setIconUri(String iconUri) { this.iconUri = iconUri; return this; }

        public EmoticonPageSetEntity<T> build() {
            int perPage = Math.max(1, line * row - (delBtnStatus.isShow() ? 1 : 0));
            for (int start = 0; start < emoticonList.size(); start += perPage) {
                EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
                page.setLine(line);
                page.setRow(row);
                page.setDelBtnStatus(delBtnStatus);
                page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(emoticonList.size(), start + perPage))));
                page.setIPageViewInstantiateItem(listener);
                pages.add(page);
            }
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
