package lorrebex.com.compagnon;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedMessageQueue;

/**
 * Starts the stand-in servers of stubs/server (python3 stubs/server/run.py) on the addresses of the
 * app's setting, src/main/res/values/config.xml, each time with their seed data only.
 */
public final class Servers {

    /** The servers' process id, kept JVM-wide: each Robolectric sandbox has its own statics. */
    private static final String PID = "lorrebex.stubs.pid";

    private Servers() {
    }

    /** The servers' log, target/stubs.log, and its length when the last fresh() ended. */
    private static final File LOG = new File("target/stubs.log");
    private static long debutJournal;

    /** (Re)starts the servers from their seed data; servers that this JVM did not start are kept. */
    public static synchronized void fresh() {
        URI app = appUri();
        String pid = System.getProperty(PID);
        if (pid != null) {
            ProcessHandle.of(Long.parseLong(pid)).ifPresent(running -> {
                running.destroy();
                running.onExit().join();
            });
            waitFor(app, false);
            dropLateAnswers();
        } else if (listening(app)) {
            debutJournal = LOG.length();
            return;
        }
        Process process;
        try {
            process = new ProcessBuilder("python3", "stubs/server/run.py")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(LOG))
                    .start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (pid == null) {
            Runtime.getRuntime().addShutdownHook(new Thread(() ->
                    ProcessHandle.of(Long.parseLong(System.getProperty(PID))).ifPresent(ProcessHandle::destroy)));
        }
        System.setProperty(PID, String.valueOf(process.pid()));
        waitFor(app, true);
        debutJournal = LOG.length();
    }

    /** What the servers logged since the last fresh(): one line a request, "[app] PUT /path?query 200". */
    public static String journal() {
        try {
            byte[] tout = Files.readAllBytes(LOG.toPath());
            return new String(tout, (int) debutJournal, tout.length - (int) debutJournal, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Calls of the previous test that the stopped servers cut short answer on the main looper;
     * their answers are dropped, so that they don't reach this test's screens.
     */
    private static void dropLateAnswers() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowPausedMessageQueue queue = Shadow.extract(Looper.getMainLooper().getQueue());
        queue.reset();
    }

    private static URI appUri() {
        try {
            String config = new String(Files.readAllBytes(Paths.get("src/main/res/values/config.xml")), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"url_serveur_mon_compagnon\"[^>]*>([^<]+)<").matcher(config);
            m.find();
            return URI.create(m.group(1));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean listening(URI uri) {
        try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void waitFor(URI uri, boolean up) {
        for (int i = 0; i < 200 && listening(uri) != up; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
