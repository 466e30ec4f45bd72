/*
 * Drives the launcher activity under Robolectric and checks what the user sees and what each
 * gesture leads to: the nine-cell track grid, the video and title it plays, the cell highlight,
 * the ad-then-dialog exit path, the share and store intents, and the banner lifecycle. Each test
 * gets a fresh activity from launch(). The helpers below act for the user or the platform: tap()
 * clicks a cell, prepare() reports a track as ready, and pressBack() sends the key. Every action
 * is followed by idle(), so posted work has run before anything is asserted.
 */
package com.almenia.saxindo4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity_Saxindo4Test {
    /**
     * Prefix of an android.resource URI; a track's expected URI is this plus its raw resource id.
     */
    private static final String VIDEO = "android.resource://com.almenia.saxindo4/";
    /**
     * Text colour a tapped cell is expected to take while every other cell stays white.
     */
    private static final int AMBER = Color.parseColor("#FFC107");

    private ActivityController<MainActivity_Saxindo4> controller;
    private MainActivity_Saxindo4 activity;
    private GridView grid;
    private VideoView video;
    private TextView message;

    /** Starts the activity as the launcher does, from the manifest's MAIN / LAUNCHER entry. */
    @Before
    public void launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.almenia.saxindo4");
        // setup() runs create, start and resume and makes the window visible, so views are laid
        // out before heights and positions are read.
        controller = Robolectric.buildActivity(MainActivity_Saxindo4.class, intent).setup();
        // Runs what the activity posted to the main looper during start-up before the tests look
        // at it.
        idle();
        activity = controller.get();
        grid = activity.findViewById(R.id.gridView1);
        video = activity.findViewById(R.id.video_view1);
        message = activity.findViewById(R.id.tv_message);
    }

    /**
     * Native graphics mode makes root.draw put real pixels into the bitmap, so the saved PNG shows
     * the screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startShowsTheFirstScreen() throws Exception {
        // Position 0 is "Play All", then "Music 1" to "Music 8"; a cell ending below the grid's
        // height would be clipped or need scrolling.
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            TextView cell = cell(i);
            assertEquals(i == 0 ? "Play All" : "Music " + i, cell.getText().toString());
            assertEquals(Color.WHITE, cell.getCurrentTextColor());
            assertEquals(Gravity.CENTER, cell.getGravity());
            assertTrue(cell.getHeight() > 0 && cell.getBottom() <= grid.getHeight());
        }
        assertEquals("Title : Too much heaven - Saxophone 1", message.getText().toString());
        // The first track is already set at start with no tap.
        assertEquals(VIDEO + R.raw.saxophone1, shadowOf(video).getVideoURIString());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View root = activity.getWindow().getDecorView();
        // The four banners, the grid, the title and the video must each be shown, have height and
        // end inside the window, so nothing is pushed off the bottom.
        for (int id : new int[] {R.id.ad_view, R.id.ad_view2, R.id.ad_view3, R.id.ad_view4,
                R.id.gridView1, R.id.tv_message, R.id.video_view1}) {
            View view = activity.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.isShown() && view.getHeight() > 0
                    && at[1] + view.getHeight() <= root.getHeight());
            if (view instanceof AdView) {
                assertTrue(((AdView) view).isLoaded());
            }
        }
        assertTrue(interstitial().isLoaded());

        // The first screen, as a picture for a look at it.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory; if the target folder is missing,
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void tappedTrackPlaysLoopedFromTheStartAndTheAdLeavesTheUserThere() {
        // Position 4 is "Music 4", which plays the piano track.
        tap(4);
        assertEquals(VIDEO + R.raw.piano, shadowOf(video).getVideoURIString());
        assertEquals("Title : Too much heaven - Piano", message.getText().toString());
        MediaPlayer player = prepare();
        // A tapped track repeats; Play All leaves looping off so completion can move on.
        assertTrue(player.isLooping());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(0, video.getCurrentPosition());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());
        // The stub's show() clears loaded, so if this tap showed the ad, the activity must have
        // loaded another one before this check.
        assertTrue(interstitial().isLoaded());
    }

    @Test
    public void onlyTheLastTappedCellIsAmber() {
        tap(4);
        tap(7);
        assertEquals(Color.WHITE, cell(4).getCurrentTextColor());
        assertEquals(AMBER, cell(7).getCurrentTextColor());
        // A second tap on the same cell keeps it amber rather than toggling it back.
        tap(7);
        assertEquals(AMBER, cell(7).getCurrentTextColor());
        for (int i = 0; i < 9; i++) {
            if (i != 7) {
                assertEquals(Color.WHITE, cell(i).getCurrentTextColor());
            }
        }
    }

    @Test
    public void playAllChainsEveryTrackAndWrapsToMusic1() {
        // Eight tracks in Play All order, then Saxophone 1 again to show the chain wraps after
        // Harmonica.
        int[] uris = {R.raw.saxophone1, R.raw.electric_guitar, R.raw.instrumental1, R.raw.piano,
                R.raw.saxophone2, R.raw.instrumental2, R.raw.flute, R.raw.harmonica, R.raw.saxophone1};
        String[] titles = {"Saxophone 1", "Electric guitar", "Instrumental 1", "Piano",
                "Saxophone 2", "Instrumental 2", "Flute", "Harmonica", "Saxophone 1"};
        for (int i = 0; i < uris.length; i++) {
            assertEquals(VIDEO + uris[i], shadowOf(video).getVideoURIString());
            assertEquals("Title : Too much heaven - " + titles[i], message.getText().toString());
            MediaPlayer player = prepare();
            assertFalse(player.isLooping());
            // Fires the completion listener set on this player, so the chain advances only if the
            // activity registers it on the player handed to onPrepared.
            shadowOf(player).invokeCompletionListener();
        }
    }

    @Test
    public void playAllRestartsTheChainFromMusic1AfterAnotherTrack() {
        // Another track plays first, so tap(0) must restart from Music 1 rather than continue
        // after Music 5.
        tap(5);
        prepare();
        tap(0);
        assertEquals(VIDEO + R.raw.saxophone1, shadowOf(video).getVideoURIString());
        assertEquals("Title : Too much heaven - Saxophone 1", message.getText().toString());
        shadowOf(prepare()).invokeCompletionListener();
        assertEquals(VIDEO + R.raw.electric_guitar, shadowOf(video).getVideoURIString());
    }

    @Test
    public void backShowsTheAdThenTheExitDialogWhoseExitFinishes() {
        AlertDialog dialog = pressBack();
        assertEquals("TOO MUCH HEAVEN", shadowOf(dialog).getTitle().toString());
        assertEquals("Do you want to EXIT or SHARE ?", shadowOf(dialog).getMessage().toString());
        assertTrue(shadowOf(dialog).isCancelable());
        assertTrue(interstitial().isLoaded());
        // The negative button exits; the positive one shares.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogShareClosesItAndOpensTheChooser() {
        AlertDialog dialog = pressBack();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backWithNoAdLoadedOpensTheDialogAtOnceAndOtherKeysGoToTheDefault() {
        // A key other than back must return false, leaving it to default handling, and open no
        // dialog.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A new InterstitialAd was never loaded, so isLoaded() is false and back must open the
        // dialog straight away.
        ReflectionHelpers.setField(activity, "mInterstitialAd", new InterstitialAd(activity));
        AlertDialog dialog = pressBack();
        assertTrue(dialog.isShowing());
        dialog.cancel();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareButtonOpensTheChooser() {
        button("Share").performClick();
        assertShareChooser(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAppsButtonOpensTheStoreSearch() {
        button("Other apps").performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=samplepublisher", intent.getDataString());
    }

    @Test
    public void bannersFollowTheActivity() {
        AdView[] banners = {activity.findViewById(R.id.ad_view), activity.findViewById(R.id.ad_view2),
                activity.findViewById(R.id.ad_view3), activity.findViewById(R.id.ad_view4)};
        // destroy() needs stop() before it in the controller's lifecycle order.
        controller.pause();
        for (AdView banner : banners) {
            assertTrue(banner.isPaused());
        }
        controller.resume();
        for (AdView banner : banners) {
            assertFalse(banner.isPaused());
        }
        controller.pause().stop().destroy();
        for (AdView banner : banners) {
            assertTrue(banner.isDestroyed());
        }
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void pixelsFromDpsDropTheFraction() {
        // hdpi is density 1.5, so 3 dp is 4.5 px; expecting 4 shows the fraction is cut, not
        // rounded.
        assertEquals(4, MainActivity_Saxindo4.getPixelsFromDPs(activity, 3));
    }

    private static void idle() {
        // The paused main looper keeps posted work pending until it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TextView cell(int position) {
        return (TextView) grid.getChildAt(position);
    }

    private void tap(int position) {
        // The position also serves as the item id.
        grid.performItemClick(cell(position), position, position);
        idle();
    }

    /** Calls the listener that the activity set, as the VideoView does once a track is ready. */
    private MediaPlayer prepare() {
        // A new player on each call, so looping set for one track doesn't carry over to the next
        // check.
        MediaPlayer player = new MediaPlayer();
        // Throws if the activity set no prepared listener on the VideoView.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        return player;
    }

    private AlertDialog pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private InterstitialAd interstitial() {
        // Reads the private field by name, so renaming it in the activity breaks these tests at
        // run time.
        return ReflectionHelpers.getField(activity, "mInterstitialAd");
    }

    private View button(String word) {
        ArrayList<View> found = new ArrayList<>();
        // Matches case-insensitively on any text containing the word; requiring exactly one match
        // stops another label with the same word from being clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static void assertShareChooser(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share TOO MUCH HEAVEN", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sampleapp",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
