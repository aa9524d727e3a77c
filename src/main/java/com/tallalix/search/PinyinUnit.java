package com.tallalix.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of an app name for the keypad search: one Chinese character with the keypad digits of
 * each of its pinyin readings, or a run of other characters with their own digits. startPosition
 * is where the piece begins in the name.
 */
public class PinyinUnit {
    private final boolean mPinyin;
    private final int mStartPosition;
    private final List<T9PinyinUnit> mT9PinyinUnitIndex = new ArrayList<T9PinyinUnit>();

    public PinyinUnit(boolean pinyin, int startPosition) {
        mPinyin = pinyin;
        mStartPosition = startPosition;
    }

    /** True for a Chinese character (matched by its readings' initials or whole readings). */
    public boolean isPinyin() {
        return mPinyin;
    }

    public int getStartPosition() {
        return mStartPosition;
    }

    /** The readings (one for other text) with their keypad digits. */
    public List<T9PinyinUnit> getT9PinyinUnitIndex() {
        return mT9PinyinUnitIndex;
    }
}
