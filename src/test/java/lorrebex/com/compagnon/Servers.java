package lorrebex.com.compagnon;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in servers of stubs/server (python3 stubs/server/run.py) on the addresses of the
 * app's setting, src/main/res/values/config.xml, each time with their seed data only.
 */
public final class Servers {

    private static Process process;

    private Servers() {
    }

    /** (Re)starts the servers from their seed data; a server that this JVM did not start is kept. */
    public static synchronized void fresh() {
        URI app = appUri();
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            process = null;
            waitFor(app, false);
        } else if (listening(app)) {
            return;
        }
        try {
            process = new ProcessBuilder("python3", "stubs/server/run.py")
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/stubs.log")))
                    .start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (process != null) {
                process.destroy();
            }
        }));
        waitFor(app, true);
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
