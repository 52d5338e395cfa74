// Stand-in for the SuperNova emoji library's EmojiconEditText (not served): an EditText whose
// emoji are drawn by the system font, at the size given to setEmojiconSize unless
// setUseSystemDefault(true) leaves them at the text size.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Emoji keep the system font and get size spans, redone after each edit or setting change; the
 * library draws its own images unless set to the system default.
 */
public class EmojiconEditText extends EditText {
    private int emojiconSize;
    private boolean useSystemDefault;

    public EmojiconEditText(Context context) {
        super(context);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sizeEmoji(s);
            }
        });
    }

    /**
     * The emoji size in pixels.
     */
    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
        sizeEmoji(getText());
    }

    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
        sizeEmoji(getText());
    }

    private void sizeEmoji(Editable text) {
        if (text == null) {
            return;
        }
        for (EmojiSizeSpan span : text.getSpans(0, text.length(), EmojiSizeSpan.class)) {
            text.removeSpan(span);
        }
        if (emojiconSize <= 0 || useSystemDefault) {
            return;
        }
        int i = 0;
        while (i < text.length()) {
            int codePoint = Character.codePointAt(text, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                text.setSpan(new EmojiSizeSpan(emojiconSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }

    private static boolean isEmoji(int codePoint) {
        // Only code points from U+1F000 up, or from U+2600 to U+27BF, count as emoji here.
        return codePoint >= 0x1F000 || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    private static class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int pixels) {
            super(pixels);
        }
    }
}
