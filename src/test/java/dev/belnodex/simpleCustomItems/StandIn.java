package dev.belnodex.simpleCustomItems;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import standin.StandInServer;

/**
 * Runs the plugin on the stand-in server as the README's start command does, from the built
 * classes instead of the jar, and hands back all that it printed.
 */
final class StandIn {

    /**
     * Types the steps in order: a String is a line, a list holds lines, and a Runnable is done
     * between two lines, while the plugin runs.
     */
    static String run(Path serverFolder, Object... steps) throws Exception {
        List<Object> queue = new ArrayList<>();
        for (Object step : steps) {
            if (step instanceof List<?> lines) {
                queue.addAll(lines);
            } else {
                queue.add(step);
            }
        }
        Iterator<Object> next = queue.iterator();
        BufferedReader in = new BufferedReader(Reader.nullReader()) {
            @Override
            public String readLine() {
                while (next.hasNext()) {
                    Object step = next.next();
                    if (!(step instanceof Runnable action)) {
                        return (String) step;
                    }
                    action.run();
                }
                return null;
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.run(new File("target/classes"), serverFolder.toFile(), in, new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * A step that replaces text in one of the plugin's files.
     */
    static Runnable edit(Path serverFolder, String file, String from, String to) {
        return () -> {
            Path path = serverFolder.resolve("plugins/SimpleCustomItems").resolve(file);
            try {
                String text = Files.readString(path);
                assertTrue(text.contains(from), from + " is not in " + file);
                Files.writeString(path, text.replace(from, to));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /**
     * Lines that hold STONE and store it count times, named 1, 2, 3 and so on.
     */
    static List<String> storeStones(int count) {
        List<String> lines = new ArrayList<>(List.of("hand STONE"));
        for (int name = 1; name <= count; name++) {
            lines.add("/customitems name " + name);
            lines.add("/storage addItem");
        }
        return lines;
    }

    static void assertContains(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), () -> "\"" + part + "\" is missing from:\n" + out);
        }
    }

    /**
     * Asserts that the text stands exactly count times in the output.
     */
    static void assertCount(String out, int count, String text) {
        assertEquals(count, out.split(Pattern.quote(text), -1).length - 1, out);
    }

    static void assertLacks(String out, String... parts) {
        for (String part : parts) {
            assertTrue(!out.contains(part), () -> "\"" + part + "\" should not be in:\n" + out);
        }
    }
}
