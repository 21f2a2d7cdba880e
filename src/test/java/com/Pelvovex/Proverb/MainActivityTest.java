/*
 * Robolectric tests for the proverb list screen, plus helpers that DisplayTextTest also uses.
 * start() builds the activity and then drains the main looper, so posted work such as the ad
 * banner's load-failure report has run before any check. row() and text() read bound list rows.
 * search() drives the toolbar's SearchView and reads the adapter's filtered list. rate() taps the
 * rating menu item, and handle() makes one URI resolvable. The tests cover the title, the eight
 * bundled rows, the banner being hidden, the topic subscription, the database copy surviving a
 * restart, the table list, search order and the Bengali match, resetting the search, both rating
 * routes, and opening rows.
 */
package com.Pelvovex.Proverb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // AdSlot.load posts its failure report to the main looper, so without idling the banner
        // would not yet be hidden.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not bound, so callers
        // must pass on-screen positions or hit a NullPointerException.
        return activity.mainList.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Types the query into the toolbar's SearchView and reads the English texts of the rows. */
    static List<String> search(MainActivity activity, String query) {
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(
                activity.main_toolbar.getMenu().findItem(R.id.search));
        // Expanding the view before setQuery matters; with submit false, setQuery only fires the
        // text-change listener, which is what a user typing triggers.
        searchView.setIconified(false);
        searchView.setQuery(query, false);
        List<String> shown = new ArrayList<>();
        // Reads the adapter's list rather than the rows, so the filtered result is visible before
        // the RecyclerView lays out again.
        for (ProverbModel proverbModel : activity.mainListAdapter.proverbList) {
            shown.add(proverbModel.getProverb());
        }
        return shown;
    }

    static Intent rate(MainActivity activity) {
        // Runs the menu item's handler as a tap would.
        activity.main_toolbar.getMenu().performIdentifierAction(R.id.rating, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Registers a fake viewer for the exact VIEW intent of this URI; with checkActivities(true),
     * starting any intent nothing resolves throws, so only this URI can open.
     */
    static void handle(String uri) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "store";
        app.activityInfo.name = "store.Viewer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), app);
    }

    @Test
    public void startListsEveryProverbHidesTheFailedBannerAndSubscribes() {
        MainActivity activity = start();

        assertEquals("English Proverbs", activity.getSupportActionBar().getTitle().toString());
        // Eight rows come from the bundled database.
        assertEquals(8, activity.mainList.getAdapter().getItemCount());
        assertEquals("Actions speak louder than words.", text(row(activity, 0), R.id.proverb));
        assertEquals("কথার চেয়ে কাজ বড়।", text(row(activity, 0), R.id.probad));
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
        // The topic set records every subscribe call made during start.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("Proverbs"));
    }

    @Test
    public void aSecondStartKeepsTheCopiedDatabase() {
        start();
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("proverbs.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        // Removes one row from the copied file; if a second start copied the database again, the
        // row would return and the count would be 8.
        db.delete("proverb_expression", "proverb = ?", new String[]{"Walls have ears."});
        db.close();

        assertEquals(7, start().mainList.getAdapter().getItemCount());
    }

    @Test
    public void theTableListIsTheSameWhileTheDatabaseIsOpen() {
        start();
        List<String> tables = Collections.singletonList("proverb_expression");

        // Called twice so a second call while the database is open must give the same list.
        assertEquals(tables, DataHelper.getTablesName());
        assertEquals(tables, DataHelper.getTablesName());
    }

    @Test
    public void searchPutsPrefixMatchesFirstIgnoringCase() {
        // The query mixes case and ends in a space. Lowercased and trimmed, "wa" is a prefix only
        // of "Walls have ears.", so it leads; "wait" and "way" contain "wa" inside, so those two
        // follow. Without trimming, the first match would be lost.
        assertEquals(Arrays.asList("Walls have ears.", "Time and tide wait for none.",
                "Where there is a will, there is a way."), search(start(), "wA "));
    }

    @Test
    public void searchMatchesTheBengaliText() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("All that glitters is not gold."), search(activity, "সোনা"));
        // Lets the RecyclerView rebind to the filtered list before row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("চকচক করলেই সোনা হয় না।", text(row(activity, 0), R.id.probad));
    }

    @Test
    public void anEmptySearchGivesTheWholeListBack() {
        MainActivity activity = start();
        // Filtering down first, then clearing, checks that filtering keeps the full list so all
        // eight rows come back.
        search(activity, "gold");
        assertEquals(8, search(activity, "").size());
    }

    @Test
    public void rateOpensTheMarket() {
        MainActivity activity = start();
        // Without this, Robolectric accepts any started intent, and the fallback could never
        // trigger.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        handle("market://details?id=com.Pelvovex.Proverb");

        assertEquals("market://details?id=com.Pelvovex.Proverb", rate(activity).getDataString());
    }

    @Test
    public void rateFallsBackToTheWebWhenNoAppTakesTheMarket() {
        MainActivity activity = start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the web address resolves, so the market attempt must fail and the web URL is
        // started instead.
        handle("https://play.google.com/store/apps/details?id=com.Pelvovex.Proverb");

        assertEquals("https://play.google.com/store/apps/details?id=com.Pelvovex.Proverb",
                rate(activity).getDataString());
    }

    @Test
    public void tappingARowOpensItsProverbEachTime() {
        MainActivity activity = start();
        // getNextStartedActivity removes each intent it returns, so the second pass sees only the
        // intent from its own tap.
        for (int position : new int[]{2, 3}) {
            row(activity, position).performClick();
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertNotNull(opened);
            assertEquals(DisplayText.class.getName(), opened.getComponent().getClassName());
            // The extras engText and bngText must carry the tapped row's two texts.
            assertEquals(text(row(activity, position), R.id.proverb), opened.getStringExtra("engText"));
            assertEquals(text(row(activity, position), R.id.probad), opened.getStringExtra("bngText"));
        }
    }
}
