// Small replacement for MaskedEditText: an EditText with no mask of its own; getUnmaskedText
// returns the letters and digits typed, leaving out any other (mask) characters.
package com.github.pinball83.maskededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MaskedEditText extends EditText {
    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getUnmaskedText() {
        CharSequence text = getText();
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isLetterOrDigit(c)) sb.append(c);
            }
        }
        return sb.toString();
    }
}
