/*
 * Each instance runs an HTTP server, on a thread of its own, that records every request path. It
 * answers with an override from answer(), else with the file under stubs/backend at that path,
 * else with 404 and "{}". The static helpers drive MainActivity from the test thread: idleUntil
 * and awaitQuotes run the main looper until the backend's answers have been handled, and
 * shownQuotes reads the list through its adapter.
 */
package com.talmenix.master;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The backend on this machine for the tests: serves stubs/backend, or what a test sets for a path,
 * on a free port of 127.0.0.1, and points ApiHelper's setting (api.base.url) at it.
 */
class TestBackend implements AutoCloseable {
    /**
     * A copy-on-write list, because the server thread adds to it while the test thread reads it.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, Object[]> answers = new HashMap<>();
    private final HttpServer server;

    TestBackend() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // Resolved against the working directory, so tests must run from the directory that
            // holds stubs/backend.
            Path file = Path.of("stubs/backend", path);
            Object[] answer = answers.getOrDefault(path, Files.isRegularFile(file)
                    ? new Object[]{200, Files.readString(file)} : new Object[]{404, "{}"});
            byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // A length of 0, as for an empty 500 body, makes HttpServer send a chunked body, which
            // closing the stream ends.
            exchange.sendResponseHeaders((Integer) answer[0], body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Set after start so the chosen port is known. A MainActivity must be created only after
        // this for its ApiHelper to use the port.
        System.setProperty("api.base.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Each test has a data dir of its own, but FileProvider keeps the roots of the first one.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test instead of leaving the old roots in place.
            throw new AssertionError(e);
        }
    }

    void answer(String path, int status, String body) {
        // Affects only requests made after the call, so set it before starting the activity.
        answers.put(path, new Object[]{status, body});
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds, as a device would while the backend answers. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s of wall-clock time. Each round advances the looper by 10 ms so
        // posted callbacks run, then sleeps 10 ms so the server thread can answer.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the list shows rows. */
    static void awaitQuotes(MainActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.quotesRecyclerView);
        idleUntil(() -> list.getChildCount() > 0);
    }

    /** The text of each row of the list, as the adapter binds it. */
    static List<String> shownQuotes(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> quotes = new ArrayList<>();
        // A fresh holder is created and bound for every position, so rows outside the visible area
        // count too. With no adapter, the result is an empty list.
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            quotes.add(((TextView) holder.itemView.findViewById(R.id.quoteText)).getText().toString());
        }
        return quotes;
    }
}
