/*
 * Drives the guide app under Robolectric from its launcher entry. start resolves and builds the
 * launcher activity, list and rows read the category list, open taps a row and builds the
 * ViewActivity that the tap starts, and shown and press read and change that screen's text. Each
 * test starts from a fresh Main_List and checks one behaviour: toolbar and up navigation, banner
 * and interstitial ads, the database copy and row order, or stepping through texts with the next
 * and previous buttons.
 */
package com.jallaro.guide.picsart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These are the expected row titles in list order; their count also fixes the last index used
     * by the clamping test.
     */
    private static final List<String> NAMES = Arrays.asList("Getting started", "Cropping a photo",
            "Adjusting colours", "Adding text", "Saving and sharing");

    /** Starts the activity that the manifest's launcher intent resolves to. */
    private Main_List start() {
        // Resolving the launcher intent first proves that the manifest makes Main_List the entry
        // point, not merely that the class can be built.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(Main_List.class.getName(), info.activityInfo.name);
        // setup() runs create, start, resume and makes the window visible, so views and the
        // adapter are ready on return.
        return Robolectric.buildActivity(Main_List.class, launch).setup().get();
    }

    private ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    private List<String> rows(ListView listView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with no recycled view; its text1 child holds the title.
            TextView row = (TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.text1);
            assertEquals(Color.WHITE, row.getCurrentTextColor());
            rows.add(row.getText().toString());
        }
        return rows;
    }

    /** Taps row {@code position} of the list and opens the ViewActivity that the tap starts. */
    private ViewActivity open(Main_List main, int position) {
        ListView listView = list(main);
        // performItemClick calls the item click listener directly with the row view, its position
        // and an id, here all equal to position, without any touch handling.
        listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
        // The tap only records the intent in the shadow, and building ViewActivity from that
        // intent is what hands its extras to the new screen.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(ViewActivity.class, started).setup().get();
    }

    private String shown(ViewActivity view) {
        return ((TextView) view.findViewById(R.id.data)).getText().toString();
    }

    /**
     * Returns the text after a single click, so each call shows the effect of exactly one press.
     */
    private String press(ViewActivity view, int button) {
        view.findViewById(button).performClick();
        return shown(view);
    }

    private void clickUp(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar creates its navigation icon as an ImageButton child, so clicking every
        // ImageButton child fires the up arrow's listener.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void startShowsToolbarWithBackArrowAndList() {
        Main_List main = start();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertNotNull(main.getSupportActionBar());
        // toolbar1 must be the very view from the layout, not a second instance.
        assertSame(toolbar, main.toolbar1);
        // getCreatedFromResId proves that the navigation icon was loaded from the backarrow
        // drawable.
        assertEquals(R.drawable.backarrow, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        assertNotNull(list(main));
    }

    @Test
    public void upArrowFinishesBothScreens() {
        Main_List main = start();
        ViewActivity view = open(main, 0);
        clickUp(view);
        // isFinishing only shows that finish was called; the activity is not destroyed here.
        assertTrue(view.isFinishing());
        clickUp(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bannersOnBothScreensAndNoInterstitialByDefault() {
        Main_List main = start();
        ViewActivity view = open(main, 0);
        for (Activity activity : new Activity[] {main, view}) {
            RelativeLayout container = (RelativeLayout) activity.findViewById(R.id.adView);
            // Exactly one child per container means the banner was added once and nothing else was
            // put there.
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof AdView);
        }
        // Without the preference neither screen creates an interstitial, and the stub's show log
        // stays empty.
        assertNull(main.interstitialAds);
        assertNull(view.interstitialAds);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
    }

    @Test
    public void interstitialIsShownOnceLoadedWhenPreferenceIsSet() {
        // commit writes at once, so both activities read true when they are created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("bool", true).commit();
        Main_List main = start();
        ViewActivity view = open(main, 0);
        // The stub posts its load answer to the main looper, so until this idle neither ad is
        // loaded; idling runs both posts, and each listener then shows its ad.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.interstitialAds.isLoaded());
        assertTrue(view.interstitialAds.isLoaded());
        // Two log lines mean one show per screen, not one per load or per resume.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void firstStartCopiesDatabaseAndListsCategoriesInOrder() {
        Main_List main = start();
        // Only the first start in a test should copy the asset and report it with this toast.
        assertEquals("Copy database succes", ShadowToast.getTextOfLatestToast());
        assertEquals(NAMES, rows(list(main)));
    }

    @Test
    public void laterStartCopiesNothingAndListsTheSame() {
        start();
        // After clearing, only the second start could add a toast; none means the existing file
        // was kept.
        ShadowToast.reset();
        Main_List again = start();
        assertNull(ShadowToast.getLatestToast());
        assertEquals(NAMES, rows(list(again)));
    }

    @Test
    public void tappingRowOpensItsText() {
        ViewActivity view = open(start(), 3);
        // Row 3 is "Adding text" in NAMES, so this checks that the tapped position picks that
        // category's content.
        assertEquals("Tap the text tool, type your words, then move, size and colour them until they sit well.",
                shown(view));
    }

    @Test
    public void nextAndPreviousStepOneTextClampedAtBothEnds() {
        Main_List main = start();
        ViewActivity first = open(main, 0);
        String firstText = shown(first);
        assertEquals(firstText, press(first, R.id.previous));
        assertEquals(firstText, press(first, R.id.previousimg));
        press(first, R.id.next);
        assertEquals(shown(open(main, 2)), press(first, R.id.nextimg));
        assertEquals(shown(open(main, 1)), press(first, R.id.previousimg));

        // From the last row (index 4) both forward buttons keep the text, and one previous gives
        // row 3's text.
        ViewActivity last = open(main, NAMES.size() - 1);
        String lastText = shown(last);
        assertEquals(lastText, press(last, R.id.next));
        assertEquals(lastText, press(last, R.id.nextimg));
        assertEquals(shown(open(main, NAMES.size() - 2)), press(last, R.id.previous));
    }
}
