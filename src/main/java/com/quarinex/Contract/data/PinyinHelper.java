package com.quarinex.Contract.data;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/**
 * Spells contract names for search: each Chinese character becomes its pinyin without tones (e.g.
 * "黄金" gives "huang", "jin"), any other character stays as it is. Spaces are dropped.
 */
public class PinyinHelper {
    private static final PinyinHelper instance = new PinyinHelper();
    private Transliterator transliterator;

    public static class PinyinEntry {
        public final String text;

        PinyinEntry(String text) {
            this.text = text;
        }
    }

    public static PinyinHelper getInstance() {
        return instance;
    }

    public synchronized List<PinyinEntry> getPinyin(String name) {
        List<PinyinEntry> entries = new ArrayList<>();
        if (name == null) {
            return entries;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        for (int i = 0; i < name.length(); ) {
            int cp = name.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            String text = Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN ? transliterator.transliterate(ch).trim() : ch;
            if (!text.trim().isEmpty()) {
                entries.add(new PinyinEntry(text));
            }
        }
        return entries;
    }
}
