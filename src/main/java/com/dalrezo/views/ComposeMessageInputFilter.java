/*
 * Watches typing in the compose message field. When a space is typed and the saved language code
 * is not ENG, it hands the word before the cursor, along with the text on either side, to a static
 * listener. The filter never changes the input: it always returns null, which tells Android to
 * accept the typed text as is.
 */
package com.dalrezo.views;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalrezo.activities.ComposeActivity;
import com.dalrezo.app.NeverSkipSchoolPreferences;

public class ComposeMessageInputFilter implements InputFilter {
    /**
     * Static, so one listener set through setUnicodeApiListener serves every filter instance, and
     * it must be set before a space is typed outside ENG.
     */
    private static UnicodeApiCalledListener unicodeApiListener;

    public interface UnicodeApiCalledListener {
        public void onUnicodeApiCall(String precedingText, String followingText, String messageToConvert);
    }

    public ComposeMessageInputFilter() {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String resultString = source.toString();
        // The text and cursor come from the compose activity's message field, not from dest.
        String message = ComposeActivity.getEnterMessageET().getText().toString();

        if (resultString.length() > 0 && (source.equals(" ") || source.equals(""))) {
            if (!NeverSkipSchoolPreferences.getLanguageCode().equals("ENG")) {
                int cursorPosition = ComposeActivity.getEnterMessageET().getSelectionStart();
                String messageFirstHalf = message.substring(0, Math.min(message.length(), cursorPosition));
                String firstSentence = "";
                try {
                    // Example: with "hello wor" and the cursor at 9, firstSentence is "hello",
                    // messageToConvert is "wor" and finalSentence is empty; with "abc" there is no
                    // space, substring(0, -1) throws, firstSentence stays empty and
                    // messageToConvert is "abc".
                    firstSentence = messageFirstHalf.substring(0, messageFirstHalf.lastIndexOf(" "));
                } catch (Exception e) {
                }
                String finalSentence = message.substring(cursorPosition);
                String messageToConvert = messageFirstHalf.substring(messageFirstHalf.lastIndexOf(" ") + 1);
                if (!messageToConvert.equals("")) {
                    unicodeApiListener.onUnicodeApiCall(firstSentence, finalSentence, messageToConvert);
                }
            }
        }
        return null;
    }

    public static void setUnicodeApiListener(UnicodeApiCalledListener listener) {
        unicodeApiListener = listener;
    }
}
