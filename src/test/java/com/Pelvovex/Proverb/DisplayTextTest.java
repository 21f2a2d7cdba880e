/*
 * Robolectric tests for the proverb detail screen, which is always reached the way a user reaches
 * it, by tapping a row on the main list. Each test opens the screen through open(), which leans on
 * MainActivityTest's start() and row(), so the list order decides which proverb is shown. The
 * tests check the two displayed texts, the clipboard content with its toast, and the plain-text
 * share intent.
 */
package com.Pelvovex.Proverb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DisplayTextTest {

    /**
     * The English and Bengali texts of the row at position 2, joined by one blank line; both the
     * copy and the share test expect exactly this joined form.
     */
    static final String PROVERB = "All that glitters is not gold.\n\nচকচক করলেই সোনা হয় না।";

    /** Opens the third proverb by tapping its row, as the user does. */
    static DisplayText open() {
        MainActivity main = MainActivityTest.start();
        // Position 2 is zero-based, so this taps the third row.
        MainActivityTest.row(main, 2).performClick();
        // Robolectric only records the intent the click started, so the detail activity is built
        // here from that intent, extras included; setup() drives it through create, start and
        // resume.
        return Robolectric.buildActivity(DisplayText.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void showsTheTappedProverb() {
        DisplayText activity = open();
        // Each TextView holds a single language, without the blank-line joining used in PROVERB.
        assertEquals("All that glitters is not gold.",
                ((TextView) activity.findViewById(R.id.displayEnglish)).getText().toString());
        assertEquals("চকচক করলেই সোনা হয় না।",
                ((TextView) activity.findViewById(R.id.displayBangla)).getText().toString());
    }

    @Test
    public void copyPutsBothTextsOnTheClipboard() {
        DisplayText activity = open();
        activity.findViewById(R.id.copyBtn).performClick();

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PROVERB, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast repeats the copied text, then a space-newline-space-newline-space separator
        // and the marker; because the match is exact, any change to the separator breaks it.
        assertEquals(PROVERB + " \n \n Has been copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsBothTextsAsPlainText() {
        DisplayText activity = open();
        activity.findViewById(R.id.shareBtn).performClick();

        // The share intent is read from the detail activity's own queue of started intents, not
        // from the main activity's.
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertEquals(PROVERB, shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
