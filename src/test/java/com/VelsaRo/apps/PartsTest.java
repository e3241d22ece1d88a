/*
 * Runs Robolectric tests of ImageLoader against images from the stub server, and of
 * YouTubeThumbnail's address building. width gives the width of the bitmap a view shows, or -1
 * when its drawable is not a bitmap. The image tests wait on that width to learn when a load has
 * been delivered.
 */
package com.VelsaRo.apps;

import static com.VelsaRo.apps.StubServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.VelsaRo.apps.utility.ImageLoader;
import com.VelsaRo.apps.youtube.Quality;
import com.VelsaRo.apps.youtube.YouTubeThumbnail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private static final String RED = "http://newsapp.example/images/red.png";
    private static final String BLUE = "http://newsapp.example/images/blue.png";

    private static int width(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : -1;
    }

    @Test
    public void recycledViewKeepsTheImageOfItsNewestUrl() throws Exception {
        StubServer.start();
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        loader.DisplayImage(BLUE, R.drawable.ic_launcher_foreground, view, 100);
        // BLUE at size 100 is expected to come out 96 wide. After that wait, BLUE sits in this
        // loader's memory cache.
        waitFor(() -> width(view) == 96);

        // the older, uncached URL is still loading when the view is bound to the cached one
        loader.DisplayImage(RED, R.drawable.ic_launcher_foreground, view, 100);
        loader.DisplayImage(BLUE, R.drawable.ic_launcher_foreground, view, 100);
        // Polls the main looper for about a second so the RED load can finish and post. The view
        // must still show BLUE, its newest URL.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(96, width(view));
    }

    @Test
    public void imageIsScaledDownToAboutTheSizeAsked() throws Exception {
        StubServer.start();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // A fresh loader starts with an empty memory cache, but it uses the same cache directory,
        // so the file may already be on disk.
        new ImageLoader(RuntimeEnvironment.getApplication()).DisplayImage(RED, R.drawable.ic_launcher_foreground, view, 40);
        waitFor(() -> width(view) != 48);
        // Expects 60: sampling by a power of two keeps both sides at least 40.
        assertEquals(60, width(view));
    }

    @Test
    public void thumbnailAddressFollowsTheQuality() {
        assertEquals("http://img.youtube.com/vi/abc/mqdefault.jpg", YouTubeThumbnail.getUrlFromVideoId("abc", Quality.MEDIUM));
        assertEquals("http://img.youtube.com/vi/abc/0.jpg", YouTubeThumbnail.getUrlFromVideoId("abc", Quality.FIRST));
        assertEquals("http://img.youtube.com/vi/abc/maxresdefault.jpg", YouTubeThumbnail.getUrlFromVideoId("abc", Quality.MAXIMUM));
        // DEFAULT is checked only by its suffix, since it comes from the fallback branch.
        assertTrue(YouTubeThumbnail.getUrlFromVideoId("abc", Quality.DEFAULT).endsWith("/default.jpg"));
    }
}
