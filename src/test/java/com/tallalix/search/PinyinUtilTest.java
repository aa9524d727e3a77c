package com.tallalix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** App names are split for the keypad search: each Chinese character by its readings, other runs whole. */
public class PinyinUtilTest {

    @Test
    public void chineseCharactersAndWordsBecomeKeypadDigits() {
        List<PinyinUnit> units = new ArrayList<PinyinUnit>();
        PinyinUtil.chineseStringToPinyinUnit("QQ音乐", units);

        assertEquals(3, units.size());
        assertFalse(units.get(0).isPinyin());
        assertEquals("77", units.get(0).getT9PinyinUnitIndex().get(0).getNumber());
        // 音 yin -> 946, starting at index 2
        assertTrue(units.get(1).isPinyin());
        assertEquals(2, units.get(1).getStartPosition());
        assertEquals("yin", units.get(1).getT9PinyinUnitIndex().get(0).getPinyin());
        assertEquals("946", units.get(1).getT9PinyinUnitIndex().get(0).getNumber());
        // 乐 has two readings, le and yue
        List<String> readings = new ArrayList<String>();
        for (T9PinyinUnit t9 : units.get(2).getT9PinyinUnitIndex()) {
            readings.add(t9.getPinyin() + "=" + t9.getNumber());
        }
        assertTrue(readings.toString(), readings.contains("le=53") && readings.contains("yue=983"));
    }

    @Test
    public void spacesSplitWordsAndDigitsStay() {
        List<PinyinUnit> units = new ArrayList<PinyinUnit>();
        PinyinUtil.chineseStringToPinyinUnit("Play Store 2", units);
        assertEquals(3, units.size());
        assertEquals("7529", units.get(0).getT9PinyinUnitIndex().get(0).getNumber());
        assertEquals(5, units.get(1).getStartPosition());
        assertEquals("78673", units.get(1).getT9PinyinUnitIndex().get(0).getNumber());
        assertEquals("2", units.get(2).getT9PinyinUnitIndex().get(0).getNumber());
    }
}
