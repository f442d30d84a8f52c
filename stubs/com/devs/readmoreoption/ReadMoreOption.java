// Stand-in for ReadMoreOption (com.devs.readmoreoption): a small working replacement. A text
// longer than 100 characters is cut to its first 100, followed by "... read more"; tapping
// "read more" shows the whole text.
package com.devs.readmoreoption;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ReadMoreOption {
    private static final int TEXT_LENGTH = 100;
    private static final String MORE_LABEL = "read more";

    private ReadMoreOption() {
    }

    public void addReadMoreTo(final TextView textView, final CharSequence text) {
        if (text.length() <= TEXT_LENGTH) {
            textView.setText(text);
            return;
        }
        SpannableStringBuilder shortText = new SpannableStringBuilder(text, 0, TEXT_LENGTH);
        shortText.append("... ");
        int start = shortText.length();
        shortText.append(MORE_LABEL);
        shortText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Expanding only shows the whole text, with no way back, unlike the library, which
                // by default appends a "read less" label that collapses it again.
                textView.setText(text);
            }
        }, start, shortText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(shortText);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static class Builder {
        /**
         * The context is ignored and this Builder has no setters, unlike the library's Builder,
         * which offers textLength, moreLabel and lessLabel; here the cut at 100 characters and the
         * label stay fixed.
         */
        public Builder(Context context) {
        }

        public ReadMoreOption build() {
            return new ReadMoreOption();
        }
    }
}
