/*
 * Runs MainActivity under Robolectric against a temporary JSON file that the stub FirebaseDatabase
 * reads as its data. The tests check the grid, toasts, started intents, ad state and the
 * countdown, reading private fields by reflection. Before each test, two channels are written
 * under Bien. start() builds and resumes the activity, then idles the main looper so that the
 * posted snapshot and ad load arrive before anything is checked. Helpers collect cell texts, pop
 * the next ACTION_VIEW intent and advance the looper clock.
 */
package com.cybevio.iptvchannelsBeinSport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevio.iptvchannelsBeinSport.adepters.GridViewAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The keys a and b sort with One before Two, and the stub's getChildren orders children by
     * key, so every expected list here relies on that order.
     */
    private static final String TWO_CHANNELS = "{\"Bien\":{"
            + "\"a\":{\"Nom\":\"One\",\"UrlImage\":\"https://img.example/1.png\",\"Url\":\"https://live.example/1\"},"
            + "\"b\":{\"Nom\":\"Two\",\"UrlImage\":\"https://img.example/2.png\",\"Url\":\"https://live.example/2\"}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * This is kept so that tests can rewrite or delete the file after the first start.
     */
    private File database;

    @Before
    public void writeDatabase() throws Exception {
        database = folder.newFile("database.json");
        Files.writeString(database.toPath(), TWO_CHANNELS);
        // The stub reads this property each time a listener is added, so setting it before any
        // start is enough. It is JVM-wide and stays set after the test.
        System.setProperty("firebase.database.file", database.getPath());
    }

    /**
     * setup() runs create, start, postCreate, resume and visible. The idle then runs tasks posted
     * to the main looper, such as the database snapshot and the ad load.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads one TextView id from each laid-out cell in child order, which here is also adapter
     * order.
     */
    private static List<String> texts(MainActivity activity, int id) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            texts.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Each call consumes one started intent. The assertion fails if that intent is not
     * ACTION_VIEW, and a NullPointerException follows if nothing was started.
     */
    private static String viewed(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * A renamed field makes these tests fail with NoSuchFieldException rather than a failed
     * assertion.
     */
    private static Object field(MainActivity activity, String name) throws Exception {
        Field field = MainActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }

    /**
     * Moves the main looper's clock forward and runs every task and timer that falls due within
     * that time.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startShowsTitledThreeColumnGridWithButtonAndMenu() {
        MainActivity activity = start().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof Iptv);
        assertEquals("Sport", activity.getActionBar().getTitle());
        assertEquals("Bien", activity.getActionBar().getSubtitle());
        // The column count comes from the span count that the stub GridLayoutManager passes to
        // setNumColumns.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getNumColumns());
        assertNotNull(activity.findViewById(R.id.fab));
    }

    @Test
    public void everyChildOfBienBecomesACellAndAnEmptyBienAnEmptyGrid() throws Exception {
        MainActivity activity = start().get();
        assertEquals(List.of("One", "Two"), texts(activity, R.id.textView));
        assertEquals(List.of("One", "Two"), texts(activity, R.id.DesctextViewId));
        // There are two toasts, one per channel, and the latest names Two. The first must already
        // be cancelled once the second is shown.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("name :Two", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(shadowOf(activity.getApplication()).getShownToasts().get(0)).isCancelled());

        // Rewriting the file between starts shows that each new activity reads the data anew. An
        // empty Bien object gives a grid with no cells.
        Files.writeString(database.toPath(), "{\"Bien\":{}}");
        assertEquals(List.of(), texts(start().get(), R.id.textView));
    }

    @Test
    public void tappingAChannelOpensItsUrlAndShowsTheAd() throws Exception {
        MainActivity activity = start().get();
        idleFor(1000);
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Clicking the second cell first shows that the URL follows the clicked position rather
        // than the first child.
        grid.getChildAt(1).performClick();
        assertEquals("https://live.example/2", viewed(activity));
        // After a click, a new ad request is under way and the countdown is back at its full 5000
        // ms.
        assertTrue(((InterstitialAd) field(activity, "interstitialAd")).isLoading());
        assertEquals(5000L, field(activity, "timerMilliseconds"));

        Object timer = field(activity, "countDownTimer");
        grid.getChildAt(0).performClick();
        assertEquals("https://live.example/1", viewed(activity));
        // A later click must replace the timer object, not reuse the running one.
        assertNotSame(timer, field(activity, "countDownTimer"));
    }

    @Test
    public void aDestroyedScreenStopsListeningToTheDatabase() {
        // Destroy happens before any idle, so the posted snapshot runs only afterwards. The stub
        // delivers it only to listeners still registered, so no toast means the listener was
        // removed.
        Robolectric.buildActivity(MainActivity.class).create().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void countdownKeepsItsTimeAcrossPauseAndAWaitingAdIsKept() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        InterstitialAd ad = (InterstitialAd) field(activity, "interstitialAd");
        // The ad loaded during start. The stub's loadAd would clear loaded, so the second check
        // proves that startGame leaves a waiting ad alone.
        assertTrue(ad.isLoaded());
        Method startGame = MainActivity.class.getDeclaredMethod("startGame");
        startGame.setAccessible(true);
        startGame.invoke(activity);
        assertTrue(ad.isLoaded());

        idleFor(2000);
        controller.pause();
        // Two seconds into the 5000 ms countdown, pause must store about 3000 ms left, within 20
        // ms.
        long left = (Long) field(activity, "timerMilliseconds");
        assertEquals(3000, left, 20);
        idleFor(1000);
        controller.resume();
        // The second spent paused must not count: after resume the game is still on 40 ms before
        // the stored time ends and has ended 20 ms after it.
        idleFor(left - 40);
        assertTrue((Boolean) field(activity, "gameIsInProgress"));
        idleFor(60);
        assertFalse((Boolean) field(activity, "gameIsInProgress"));

        // A pause and resume after the game has ended must not start it again.
        controller.pause().resume();
        assertFalse((Boolean) field(activity, "gameIsInProgress"));
    }

    @Test
    public void floatingButtonOpensTheServerPage() {
        MainActivity activity = start().get();
        activity.findViewById(R.id.fab).performClick();
        assertEquals("https://blog.example/2020/08/server.html", viewed(activity));
    }

    @Test
    public void menuItemsOpenTheirLinksAndOthersGoToTheSuperclass() {
        MainActivity activity = start().get();
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals(3, menu.size());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item1)));
        assertEquals("https://play.google.com/store/apps/details?id=com.cybevio.iptvchannelsBeinSport", viewed(activity));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item2)));
        assertEquals("https://play.google.com/store/apps/details?id=com.cybevio.iptv", viewed(activity));
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.item3)));
        assertEquals("https://www.gulf-up.com/jesxq7c66nsj", viewed(activity));
        // An id the activity does not handle returns false, the superclass answer, and starts
        // nothing.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(42)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theLastListLoadsAgainOffline() {
        start();
        // The stub copies the file into app storage only with persistence on, so the second start
        // can only show the list if the first start saved that copy.
        assertTrue(database.delete());
        assertEquals(List.of("One", "Two"), texts(start().get(), R.id.textView));
    }

    @Test
    public void rowTypeOneInflatesRowItemAndIgnoresClicksBeforeItIsBound() {
        Context context = RuntimeEnvironment.getApplication();
        List<com.cybevio.iptvchannelsBeinSport.modeles.Iptv> list = List.of(
                new com.cybevio.iptvchannelsBeinSport.modeles.Iptv("One", "https://img.example/1.png", "https://live.example/1"));
        // Row type 1 must give a holder with the delete image and without the description view.
        GridViewAdapter adapter = new GridViewAdapter(context, list, false, 1);
        List<Integer> clicks = new ArrayList<>();
        adapter.setOnItemclickListener(clicks::add);
        // The holder is created directly and not bound, so its position is still NO_POSITION and
        // the click must be dropped.
        GridViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        holder.itemView.performClick();
        assertEquals(List.of(), clicks);

        adapter.onBindViewHolder(holder, 0);
        assertEquals("One", holder.FirstNameTextView.getText().toString());
        assertNull(holder.DescTextView);
        assertNotNull(holder.deleteImageView);
    }
}
