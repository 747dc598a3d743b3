/*
 * Installs an input filter on an EditText that rejects inserted text containing a code point that
 * ContainsEmojiEditText flags.
 */
package com.jaldano.DG04.Utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框工具: 禁止输入表情
 */
public class EditTextInputUtil {
    public void setEditTextEmoji(EditText editText) {
        // setFilters replaces every filter already on the field with this single one.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (ContainsEmojiEditText.containsEmoji(source.subSequence(start, end).toString())) {
                    // Returning an empty string drops the whole inserted chunk, so a paste with
                    // one flagged character among plain text is refused entirely; returning null
                    // keeps the input as typed.
                    return "";
                }
                return null;
            }
        }});
    }
}
