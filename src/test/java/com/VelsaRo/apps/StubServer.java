/*
 * start launches the stub as a separate Java process on first use and reads its port from the
 * first line it prints. Every later call only reroutes traffic to that port. route points the
 * JVM's HTTP proxy properties at a local port, so app requests reach whatever listens there.
 * waitFor, up and row let tests drive the main looper and the views.
 */
package com.VelsaRo.apps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/** Starts the stub news server once, points the app's HTTP traffic at it and waits on the main looper. */
public final class StubServer {
    private static int port;

    public static void start() throws IOException {
        // port is static, so the process starts once per test JVM, and later calls only undo a
        // routing set by fail.
        if (port == 0) {
            Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/news/NewsServer.java", "0", "stubs/news/news.txt").redirectErrorStream(true).start();
            // The shutdown hook stops the stub process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            // The port is the text after the last space of the first line; a line ending in "
            // 41234" gives 41234.
            port = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
        }
        route(port);
    }

    /** Points the app's traffic at a closed port, so that every request fails. */
    public static void fail() throws IOException {
        // The socket only picks a free port and closes at once, so nothing listens there and
        // connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            route(closed.getLocalPort());
        }
    }

    private static void route(int to) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(to));
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms and idles the main looper each time so posted callbacks run. It fails
        // the test after 15 seconds.
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps the toolbar's up arrow. */
    public static void up(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // Clicks every ImageButton child of the toolbar; the up arrow is expected to be
                // the only one.
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Lays the list out and returns the row at that position. */
    public static View row(RecyclerView list, int position) {
        // An exact 1080 by 20000 layout gives the rows the tests ask for a view holder. A position
        // outside the laid-out area would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
