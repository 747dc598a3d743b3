/*
 * Scans a string one code point at a time and reports whether any of them falls in the fixed
 * ranges that isEmoji checks.
 */
package com.jaldano.DG04.Utils;

/**
 * 输入内容中的表情检查
 */
public class ContainsEmojiEditText {
    /** 含有表情符号时返回 true */
    public static boolean containsEmoji(String source) {
        // An empty string returns false at once.
        for (int i = 0; i < source.length(); ) {
            int codePoint = source.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            // The index advances by one or two chars, so a surrogate pair such as U+1F600 is read
            // as the single code point 0x1F600, which passes the first test of isEmoji, rather
            // than as two halves.
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint >= 0x1F000
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || codePoint == 0x200D || codePoint == 0xFE0F;
    }
}
