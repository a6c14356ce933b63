/*
 * Maps each character to a pinyin initial by encoding it in GB2312 and finding its region-position
 * code among the level-1 boundaries; anything else comes back unchanged.
 */
package com.valdato.android.airportmap.util;

import java.io.UnsupportedEncodingException;

public class UnicodeGBK2Alpha {

    /**
     * 一级汉字按拼音排列：每个声母的第一个汉字的区位码，最后一个是一级汉字之后的区位码
     */
    private static final int[] SEC_POS_VALUES = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};

    private static final String FIRST_LETTERS = "abcdefghjklmnopqrstwxyz";

    /**
     * 每个汉字换成它的拼音首字母，其他字符不变
     */
    public static String getSimpleCharsOfString(String str) {
        StringBuilder sb = new StringBuilder();
        for (char ch : str.toCharArray()) {
            sb.append(getFirstLetter(ch));
        }
        return sb.toString();
    }

    private static char getFirstLetter(char ch) {
        byte[] gb;
        try {
            gb = String.valueOf(ch).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return ch;
        }
        // One-byte encodings, such as ASCII, have no region-position code.
        if (gb.length < 2) {
            return ch;
        }
        // Each GB2312 byte minus 160 gives the region and the position, joined as region × 100 +
        // position.
        int secPos = ((gb[0] & 0xff) - 160) * 100 + (gb[1] & 0xff) - 160;
        for (int i = 0; i < FIRST_LETTERS.length(); i++) {
            // Example: code 1700 lies in [1637, 1833), index 1, so b. FIRST_LETTERS has no i, u or
            // v, and codes from 5590 up keep the character.
            if (secPos >= SEC_POS_VALUES[i] && secPos < SEC_POS_VALUES[i + 1]) {
                return FIRST_LETTERS.charAt(i);
            }
        }
        return ch;
    }
}
