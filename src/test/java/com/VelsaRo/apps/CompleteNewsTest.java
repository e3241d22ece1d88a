/*
 * Runs Robolectric tests of the full-story screen against the stub server. Each test opens
 * CompleteNews with a NEWS_ID extra and waits for loading to end. It then checks the shown text,
 * the up arrow, or the share action.
 */
package com.VelsaRo.apps;

import static com.VelsaRo.apps.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.VelsaRo.apps.activity.CompleteNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompleteNewsTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
    }

    /**
     * These tests treat the moment the swipe indicator stops as the point where the story request
     * has been handled.
     */
    private CompleteNews open(String newsId) throws InterruptedException {
        CompleteNews news = Robolectric.buildActivity(CompleteNews.class, new Intent().putExtra("NEWS_ID", newsId)).setup().get();
        SwipeRefreshLayout swipe = news.findViewById(R.id.swipeCompletenews);
        waitFor(() -> !swipe.isRefreshing());
        return news;
    }

    private static String text(CompleteNews news, int id) {
        // Trimmed so that whitespace around the shown text does not affect the comparisons.
        return ((TextView) news.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void showsTheStoryWithItsBodyDecodedTwice() throws Exception {
        CompleteNews news = open("12");
        assertEquals("New metro line for the city", text(news, R.id.textHeadingCompleteNews));
        assertEquals("2026-12-15 18:05", text(news, R.id.textTimeCompleteNews));
        assertEquals("A new metro line will link the old city & the airport.", text(news, R.id.textNewsCompleteNews));

        // The up arrow must finish the screen, not start another one.
        StubServer.up(news.findViewById(R.id.toolbar));
        assertTrue(news.isFinishing());
    }

    @Test
    public void shareSendsHeadingBodyAndImage() throws Exception {
        CompleteNews news = open("21");
        shadowOf(news).clickMenuItem(R.id.shareToolbar);
        Intent chooser = shadowOf(news).getNextStartedActivity();
        // Share must start exactly one activity: a chooser whose wrapped intent carries the
        // subject, the text and an image stream.
        assertNull(shadowOf(news).getNextStartedActivity());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("India win the series", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("India won the third match by five wickets.", send.getStringExtra(Intent.EXTRA_TEXT).trim());
        assertNotNull(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutAStoryDoesNothing() throws Exception {
        // An id with no story behind it; sharing must then start nothing at all.
        CompleteNews news = open("999");
        shadowOf(news).clickMenuItem(R.id.shareToolbar);
        assertNull(shadowOf(news).getNextStartedActivity());
    }
}
