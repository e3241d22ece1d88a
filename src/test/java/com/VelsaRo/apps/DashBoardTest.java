/*
 * Runs Robolectric tests of the main screen, and of the screens it opens, against the stub server.
 * open builds DashBoard and waits for the menu answer to produce tabs. list reaches a tab's page
 * through the pager adapter and waits for its list to fill. pull calls the swipe layout's refresh
 * listener directly, and row lays a list out and returns one row. Tests click rows, menu items and
 * drawer entries and check the intents started, often feeding them into the target activity to
 * check that screen as well.
 */
package com.VelsaRo.apps;

import static com.VelsaRo.apps.StubServer.row;
import static com.VelsaRo.apps.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.VelsaRo.apps.activity.CategoryAllNews;
import com.VelsaRo.apps.activity.CompleteNews;
import com.VelsaRo.apps.activity.DashBoard;
import com.VelsaRo.apps.activity.Web_view;
import com.VelsaRo.apps.youtube.Orientation;
import com.VelsaRo.apps.youtube.YouTubePlayerActivity;
import com.google.android.youtube.player.YouTubePlayer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashBoardTest {
    /**
     * Set by open or by a test that builds the activity itself; started reads launched intents
     * from this instance.
     */
    private DashBoard dashBoard;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    private void open() throws InterruptedException {
        dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        final TabLayout tabs = dashBoard.findViewById(R.id.tabs);
        // Tabs exist only once the menu answer has been handled, so a count above zero marks the
        // end of loading.
        waitFor(() -> tabs.getTabCount() > 0);
    }

    /** The list of a tab, once its answer has arrived. */
    private RecyclerView list(int tab, int listId) throws InterruptedException {
        ViewPager pager = dashBoard.findViewById(R.id.viewpager);
        final View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        final RecyclerView list = page.findViewById(listId);
        // A list counts as loaded once it has an adapter and its parent swipe layout has stopped
        // refreshing.
        waitFor(() -> list.getAdapter() != null && !((SwipeRefreshLayout) list.getParent()).isRefreshing());
        return list;
    }

    private static void pull(RecyclerView list) throws Exception {
        // The layout keeps its refresh listener in a private field, so reflection reads mListener
        // and calls onRefresh, the same call a pull gesture ends in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getParent())).onRefresh();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent started() {
        return shadowOf(dashBoard).getNextStartedActivity();
    }

    @Test
    public void openShowsHomeVideoAndOneTabPerMenu() throws Exception {
        open();
        TabLayout tabs = dashBoard.findViewById(R.id.tabs);
        String[] titles = {"होम", "वीडियो", "देश", "खेल", "व्यापार"};
        // Checks titles by position, so the order of the tabs is part of the test as well as their
        // number.
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        // categoryIDArray is static, so it reflects the latest DashBoard loaded: three entries
        // against five tabs, with id 6 second.
        assertEquals(3, DashBoard.categoryIDArray.size());
        assertEquals("6", DashBoard.categoryIDArray.get(1).getId());
        // The loading dialog must be closed once the tabs exist.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void recreatedDashBoardLoadsItsTabsAgain() throws Exception {
        ActivityController<DashBoard> controller = Robolectric.buildActivity(DashBoard.class).setup();
        // Waits until the first instance's load reaches this menu entry. Toasts are then cleared,
        // so the second wait can only be met by the recreated instance.
        waitFor(() -> ShadowToast.showedToast("No Data Found fromव्यापार"));
        ShadowToast.reset();
        dashBoard = controller.recreate().get();
        waitFor(() -> ShadowToast.showedToast("No Data Found fromव्यापार"));
        RecyclerView home = dashBoard.findViewById(R.id.recyclerHome), videos = dashBoard.findViewById(R.id.recyclerMainVideo);
        waitFor(() -> home.getAdapter() != null && videos.getAdapter() != null);
        // The recreated screen must fill its home and video lists with the same counts as a fresh
        // start, three and two.
        assertEquals(3, home.getAdapter().getItemCount());
        assertEquals(2, videos.getAdapter().getItemCount());
    }

    @Test
    public void failedMenuAnswerSaysNoDataFound() throws Exception {
        // Requests go to a closed port before the activity starts, so its very first request
        // fails.
        StubServer.fail();
        dashBoard = Robolectric.buildActivity(DashBoard.class).setup().get();
        waitFor(() -> "No Data Found".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the dialog must be gone and no tab may have been created.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((TabLayout) dashBoard.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void homeShowsFeaturedAdsAndCategoriesAndOpensAStory() throws Exception {
        open();
        RecyclerView home = list(0, R.id.recyclerHome);
        // the menu "व्यापार" has no story, so its row is left out
        assertEquals(3, home.getAdapter().getItemCount());
        // Row 0 is the featured block with its own nested list of three, row 1 an ad, and row 2
        // the first category row.
        View featured = row(home, 0);
        assertEquals("New metro line for the city", text(featured, R.id.textHeadingHomeParentFirst));
        assertEquals(3, ((RecyclerView) featured.findViewById(R.id.recyclerHomeFirst)).getAdapter().getItemCount());
        assertNotNull(row(home, 1).findViewById(R.id.imageAds));
        assertEquals("खेल", text(row(home, 2), R.id.textHeadingHomeParent));

        featured.findViewById(R.id.frameHomeFirst).performClick();
        Intent story = started();
        assertEquals(CompleteNews.class.getName(), story.getComponent().getClassName());
        assertEquals("12", story.getStringExtra("NEWS_ID"));

        // After a pull the home list must keep three rows, not gain a second copy of them.
        pull(home);
        waitFor(() -> !((SwipeRefreshLayout) home.getParent()).isRefreshing());
        assertEquals(3, home.getAdapter().getItemCount());
    }

    @Test
    public void viewMoreOpensTheCategoryWithAllItsStories() throws Exception {
        open();
        // The view-more link on the category row must carry that category's id and name in the
        // intent.
        row(list(0, R.id.recyclerHome), 2).findViewById(R.id.textViewMore).performClick();
        Intent intent = started();
        assertEquals(CategoryAllNews.class.getName(), intent.getComponent().getClassName());
        assertEquals("6", intent.getStringExtra("MENU_ID"));
        assertEquals("खेल", intent.getStringExtra("MENU_NAME"));

        // The started intent is fed to a real CategoryAllNews, so the extras are checked from end
        // to end.
        CategoryAllNews category = Robolectric.buildActivity(CategoryAllNews.class, intent).setup().get();
        RecyclerView list = category.findViewById(R.id.recycleCategoryAllNews);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("India win the series", text(row(list, 0), R.id.textHeadingNewsCategory));
        row(list, 2).findViewById(R.id.linearNews).performClick();
        assertEquals("22", shadowOf(category).getNextStartedActivity().getStringExtra("NEWS_ID"));

        // The up arrow on the category screen must finish it.
        StubServer.up(category.findViewById(R.id.toolbarCategoryAllNews));
        assertTrue(category.isFinishing());
    }

    @Test
    public void categoryTabListsStoriesWithAnAdAndRefreshes() throws Exception {
        open();
        RecyclerView list = list(2, R.id.recyclerMain);
        // Four rows, with an ad at position 1 between the first and second stories.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("New metro line for the city", text(row(list, 0), R.id.textHeadingNewsCategory));
        assertNotNull(row(list, 1).findViewById(R.id.imageAds));
        assertEquals("Monsoon session opens", text(row(list, 2), R.id.textHeadingNewsCategory));
        row(list, 2).findViewById(R.id.linearNews).performClick();
        assertEquals("11", started().getStringExtra("NEWS_ID"));

        // The old adapter is kept so the wait can tell that the refresh installed a new one; the
        // item count alone would not change.
        RecyclerView.Adapter first = list.getAdapter();
        pull(list);
        waitFor(() -> list.getAdapter() != first);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void categoryWithoutStoriesSaysNoDataFoundFromItsName() throws Exception {
        open();
        // The empty category's toast joins the message and the menu name with no space between
        // them.
        waitFor(() -> ShadowToast.showedToast("No Data Found fromव्यापार"));
    }

    @Test
    public void videoRowPlaysItsVideo() throws Exception {
        open();
        RecyclerView list = list(1, R.id.recyclerMainVideo);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Morning headlines", text(first, R.id.textVideoHeading));
        first.findViewById(R.id.frameVideo).performClick();
        Intent intent = started();
        assertEquals(YouTubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("VelsaRoVid1", intent.getStringExtra("video_id"));
        // Video rows ask for AUTO, which the player below must turn into full sensor rotation.
        assertEquals(Orientation.AUTO, intent.getSerializableExtra("orientation"));

        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        ViewGroup playerView = player.findViewById(android.R.id.content);
        // The content view's first grandchild is read as text and must name both the video id and
        // the default player style.
        String screen = ((TextView) ((ViewGroup) playerView.getChildAt(0)).getChildAt(0)).getText().toString();
        assertTrue(screen, screen.contains("VelsaRoVid1") && screen.contains(YouTubePlayer.PlayerStyle.DEFAULT.toString()));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, player.getRequestedOrientation());
    }

    @Test
    public void videoThatCannotPlayIsReportedAndClosed() {
        // Built by hand rather than from a row, with MINIMAL style, portrait only and error
        // handling on.
        Intent intent = new Intent().putExtra("video_id", "bad").putExtra("player_style", YouTubePlayer.PlayerStyle.MINIMAL)
                .putExtra("orientation", Orientation.ONLY_PORTRAIT).putExtra("handle_error", true);
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, intent).setup().get();
        // With handle_error on, the reason is toasted after "Error: " and the activity finishes.
        assertEquals("Error: NOT_PLAYABLE", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());
    }

    @Test
    public void failedVideoRefreshSaysNoDataFound() throws Exception {
        open();
        RecyclerView list = list(1, R.id.recyclerMainVideo);
        // Failure is routed only after the first load, so only the pulled refresh meets the closed
        // port.
        StubServer.fail();
        pull(list);
        waitFor(() -> ShadowToast.showedToast("No Data Found"));
    }

    @Test
    public void drawerItemOpensItsPageUnderALoadingDialog() throws Exception {
        open();
        NavigationView nav = dashBoard.findViewById(R.id.nav_view);
        // Runs the drawer item's action directly through the menu, without opening the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_aboutUs, 0);
        Intent intent = started();
        assertEquals(Web_view.class.getName(), intent.getComponent().getClassName());

        Web_view page = Robolectric.buildActivity(Web_view.class, intent).setup().get();
        WebView web = page.findViewById(R.id.mWebview);
        assertEquals("http://www.newsapp.example/about-us.php", shadowOf(web).getLastLoadedUrl());
        assertEquals("About Us", ((Toolbar) page.findViewById(R.id.toolbarWebView)).getTitle());
        // The dialog stays up while the page loads and must close once the web client reports the
        // page finished.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://www.newsapp.example/about-us.php");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareSendsTheStoreLink() throws Exception {
        open();
        shadowOf(dashBoard).clickMenuItem(R.id.shareToolbar);
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only checks that the text contains the store link, so other wording around it is
        // allowed.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.VelsaRo.apps"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        open();
        dashBoard.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(dashBoard.isFinishing());
        // Moves the main looper's clock 2.1 seconds, past the two-second window. The next press
        // therefore only warns again, and it takes the press right after it to exit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        dashBoard.onBackPressed();
        assertFalse(dashBoard.isFinishing());
        dashBoard.onBackPressed();
        assertTrue(dashBoard.isFinishing());
    }
}
