/*
 * Builds and wires the emoticon keyboard used with DefKeyBoard. parseData builds the page set from
 * EmoticonMap.EMOTICONS. A PageViewInstantiateListener creates each page's grid lazily, building
 * an EmoticonsAdapter by reflection and attaching an EmoticonBinder for cell display and clicks.
 * initEmoticonsEditText connects those clicks to the keyboard's edit text, inserting emoticon text
 * at the cursor or simulating a delete key, and can also wire the send button. The spannable
 * methods turn emoticon text into spans sized to a TextView's font height.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltetec.newstar.R;
import com.soltetec.newstar.support.widget.DefKeyBoard;
import com.sj.emoji.EmojiDisplay;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonPageView;

public class KeyboardUtil {

    /**
     * This is a shared cached adapter. getCommonAdapter returns it whenever it is non-null and
     * ignores the click listener passed in, so a cached adapter keeps the listener it was built
     * with.
     */
    public static PageSetAdapter sCommonPageSetAdapter;

    /**
     * Builds each page's grid view once and caches it on the page entity, so later calls for the
     * same page return the same view.
     */
    public static class PageViewListener implements PageViewInstantiateListener<EmoticonPageEntity> {
        EmoticonDisplayListener<Object> emoticonDisplayListener;

        public PageViewListener(EmoticonDisplayListener<Object> emoticonDisplayListener) {
            this.emoticonDisplayListener = emoticonDisplayListener;
        }

        @Override
        public View instantiateItem(ViewGroup viewGroup, int i, EmoticonPageEntity pageEntity) {
            if (pageEntity.getRootView() == null) {
                // The column count comes from the entity's row value, which addWxPageSetEntity
                // sets to 7.
                EmoticonPageView pageView = new EmoticonPageView(viewGroup.getContext());
                pageView.setNumColumns(pageEntity.getRow());
                pageEntity.setRootView(pageView);
                try {
                    // The first public constructor is called with a null third argument. Clicks
                    // reach a listener only through the display listener's own cell handlers.
                    EmoticonsAdapter adapter = (EmoticonsAdapter) newInstance(EmoticonsAdapter.class, new Object[]{viewGroup.getContext(), pageEntity, null});
                    if (emoticonDisplayListener != null) {
                        adapter.setOnDisPlayListener(emoticonDisplayListener);
                    }
                    pageView.getEmoticonsGridView().setAdapter(adapter);
                } catch (Exception e) {
                    // On failure the page keeps an empty grid, because the root view is already
                    // stored.
                    e.printStackTrace();
                }
            }
            return pageEntity.getRootView();
        }
    }

    public static Object newInstance(Class tagetClazz, Object... initargs) throws Exception {
        return newInstance(tagetClazz, 0, initargs);
    }

    /**
     * chooseNum indexes the array returned by getConstructors. An index out of range throws
     * ArrayIndexOutOfBoundsException, and arguments that fit no parameter list make newInstance
     * throw.
     */
    public static Object newInstance(Class tagetClazz, int chooseNum, Object... initargs) throws Exception {
        Constructor[] cons = tagetClazz.getConstructors();
        return cons[chooseNum].newInstance(initargs);
    }

    /**
     * Turns the name-to-resource map into entities whose content is the key and whose icon URI is
     * the value as a string; for example, 42 becomes "42". The order follows HashMap iteration,
     * not insertion.
     */
    public static ArrayList<EmoticonEntity> parseData(HashMap<String, Integer> _emoticonMap) {
        Iterator<Map.Entry<String, Integer>> it = _emoticonMap.entrySet().iterator();
        // An empty map yields null rather than an empty list.
        if (!it.hasNext()) {
            return null;
        }
        ArrayList<EmoticonEntity> emojis = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, Integer> item = it.next();
            String png_name = item.getKey();
            Integer png_res = item.getValue();
            EmoticonEntity emoji = new EmoticonEntity();
            emoji.setContent(png_name);
            emoji.setIconUri(png_res + "");
            emojis.add(emoji);
        }
        return emojis;
    }

    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        // While the cache is null, a fresh adapter is built on every call, and it is not stored.
        PageSetAdapter pageSetAdapter = sCommonPageSetAdapter;
        if (pageSetAdapter != null) {
            return pageSetAdapter;
        }
        PageSetAdapter adapter = new PageSetAdapter();
        addWxPageSetEntity(adapter, context, emoticonClickListener);
        return adapter;
    }

    public static void addWxPageSetEntity(PageSetAdapter adapter, Context context, EmoticonClickListener emoticonClickListener) {
        // Listener index 1 reaches every click as its second argument, and the delete cell uses
        // the library's LAST placement.
        EmoticonPageSetEntity wxPageSetEntity
                = new EmoticonPageSetEntity.Builder<>()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(parseData(EmoticonMap.EMOTICONS))
                .setIPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(getCommonEmoticonDisplayListener(emoticonClickListener, 1)))
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(R.drawable.emotion_weixiao)
                .build();
        adapter.add(wxPageSetEntity);
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getDefaultEmoticonPageViewInstantiateItem(EmoticonDisplayListener<Object> displayListener) {
        return new PageViewListener(displayListener);
    }

    /**
     * index is reported to the click listener on every click, in the slot that the listeners in
     * this class name actionType and do not read.
     */
    public static EmoticonDisplayListener<Object> getCommonEmoticonDisplayListener(EmoticonClickListener emoticonClickListener, int index) {
        return new EmoticonBinder(emoticonClickListener, index);
    }

    /**
     * Returns spans for the text without changing the view, and treats null as an empty string.
     * The library's emoji filter runs first, then EmojiFilter.replaceEmoticons runs over its
     * result, both at the view's font height.
     */
    public static Spannable spannableEmoticon(Context context, TextView textView, String spannableString) {
        if (spannableString == null) {
            spannableString = "";
        }
        Spannable spannable = EmojiDisplay.spannableFilter(context, new SpannableStringBuilder(spannableString), EmoticonsKeyboardUtils.getFontHeight(textView));
        spannable = EmojiFilter.replaceEmoticons(textView.getContext(), spannable, spannableString, EmoticonsKeyboardUtils.getFontHeight(textView), null);
        return spannable;
    }

    /**
     * Does the same span conversion as spannableEmoticon, but sets the result on textView.
     */
    public static void spannableEmoticonFilter(Context context, TextView textView, String spannableString) {
        Spannable spannable = EmojiDisplay.spannableFilter(context, new SpannableStringBuilder(spannableString), EmoticonsKeyboardUtils.getFontHeight(textView));
        spannable = EmojiFilter.replaceEmoticons(textView.getContext(), spannable, spannableString, EmoticonsKeyboardUtils.getFontHeight(textView), null);
        textView.setText(spannable);
    }

    /**
     * Wires the keyboard's edit text. EmojiFilter is added, emoticon clicks edit the text at the
     * cursor, and the send button hands non-empty text to sendBtnClick.
     */
    public static void initEmoticonsEditText(Context context, DefKeyBoard keyBoard, OnSendBtnClick sendBtnClick) {
        keyBoard.getEtChat().addEmoticonFilter(new EmojiFilter());
        keyBoard.setAdapter(getCommonAdapter(context, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object emoticonEntity, int actionType, boolean isDelBtn) {
                // The delete cell is handled as a DEL key-down on the edit text, so deletion
                // follows that view's own key handling.
                if (isDelBtn) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    keyBoard.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else {
                    if (emoticonEntity == null) {
                        return;
                    }
                    String content = ((EmoticonEntity) emoticonEntity).getContent();
                    // Content is inserted at the selection start, and a selected range is not
                    // replaced.
                    int index = keyBoard.getEtChat().getSelectionStart();
                    Editable editable = keyBoard.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }));
        keyBoard.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text sends nothing. Text longer than 200 characters is passed on but stays
                // in the field, and the keyboard is not reset. Text of 200 characters or fewer is
                // passed on, then the field is cleared and the keyboard reset. Example: 201
                // characters stay in the field after sending.
                if (!TextUtils.isEmpty(keyBoard.getEtChat().getText().toString())) {
                    if (keyBoard.getEtChat().getText().toString().length() > 200) {
                        sendBtnClick.onSendBtnClick(keyBoard.getEtChat().getText().toString());
                    } else {
                        sendBtnClick.onSendBtnClick(keyBoard.getEtChat().getText().toString());
                        keyBoard.getEtChat().setText("");
                        keyBoard.reset();
                    }
                }
            }
        });
    }

    /**
     * Wires the edit text the same way as the overload above, but leaves the send button alone.
     */
    public static void initEmoticonsEditText(Context context, DefKeyBoard keyBoard) {
        keyBoard.getEtChat().addEmoticonFilter(new EmojiFilter());
        keyBoard.setAdapter(getCommonAdapter(context, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object emoticonEntity, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    keyBoard.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                } else {
                    if (emoticonEntity == null) {
                        return;
                    }
                    String content = ((EmoticonEntity) emoticonEntity).getContent();
                    int index = keyBoard.getEtChat().getSelectionStart();
                    Editable editable = keyBoard.getEtChat().getText();
                    editable.insert(index, content);
                }
            }
        }));
    }

    /**
     * Receives the edit text's full content as a string.
     */
    public interface OnSendBtnClick {
        void onSendBtnClick(String s);
    }

    /**
     * Deletes the same way the keyboard's delete cell does, with a synthetic DEL key-down.
     */
    public static void delClick(EditText etChat) {
        etChat.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Same as the overload below, with no display listener.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(final Class clazz, final EmoticonClickListener emoticonClick) {
        return getEmoticonPageViewInstantiateItem(clazz, emoticonClick, null);
    }

    /**
     * Unlike PageViewListener, the caller chooses the adapter class, and the click listener is
     * passed as the constructor's third argument. Grids are still built once per page and cached
     * on the entity.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(final Class clazz, final EmoticonClickListener emoticonClick, EmoticonDisplayListener<Object> eoticonDisplayListener) {
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if (pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    pageView.setNumColumns(pageEntity.getRow());
                    pageEntity.setRootView(pageView);
                    try {
                        EmoticonsAdapter adapter = (EmoticonsAdapter) newInstance(clazz, new Object[]{container.getContext(), pageEntity, emoticonClick});
                        if (eoticonDisplayListener != null) {
                            adapter.setOnDisPlayListener(eoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    /**
     * Applies only to an EditText. Returns true when the touch Y is at most 20 px below the
     * field's top in window coordinates, and false otherwise or for any other view. Example: a top
     * of 800 gives true for Y 810 and false for Y 830.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getY() > top + 20) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏键盘（可根据自己需求调整）
     *
     * @param token        键盘Token
     * @param defKeyBoard  自定义键盘
     */
    public static void hideKeyboard(IBinder token, DefKeyBoard defKeyBoard) {
        // The token is only checked for null, and a non-null token resets the custom keyboard.
        if (token != null) {
            defKeyBoard.reset();
        }
    }

}
