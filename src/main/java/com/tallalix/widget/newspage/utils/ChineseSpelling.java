package com.tallalix.widget.newspage.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Spells a name syllable by syllable for the search: each Chinese character as its pinyin
 * (lower case, no tone), each run of other letters or digits as itself in lower case.
 */
public class ChineseSpelling {
    private static ChineseSpelling sInstance;
    private String mResource;

    public static synchronized ChineseSpelling getInstance() {
        if (sInstance == null) {
            sInstance = new ChineseSpelling();
        }
        return sInstance;
    }

    public void setResource(String resource) {
        mResource = resource;
    }

    public String getResource() {
        return mResource;
    }

    public List<String> getSellingList(String text) {
        List<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        StringBuilder word = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (PinyinUtils.IsCharChinese(c)) {
                if (word.length() > 0) {
                    list.add(word.toString());
                    word.setLength(0);
                }
                list.add(PinyinUtils.getInstance().getPingYin(String.valueOf(c)).toLowerCase());
            } else if (Character.isLetterOrDigit(c)) {
                word.append(Character.toLowerCase(c));
            } else if (word.length() > 0) {
                list.add(word.toString());
                word.setLength(0);
            }
        }
        if (word.length() > 0) {
            list.add(word.toString());
        }
        return list;
    }
}
