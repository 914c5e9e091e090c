/*
 * Builds a data pack on disk, then starts the server once inside a static initializer, so the rest
 * of the test suite shares one running game. The item tag and three food definition files are
 * written before Main.start, so the start loads them. The server config is deleted first, so the
 * start writes a fresh one with default values. Everything the start prints is kept in START.
 * Later console steps go through run, which returns what those steps print.
 */
package fun.syrarel.core;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;

/** Starts the stand-in server once, with a test data pack and the client's player steve, and runs console steps. */
public final class Host {
    /** What the start printed, then an inventory opened before any data arrived. */
    public static final String START;

    static {
        try {
            Path data = Path.of("datapacks/test/data/test");
            Files.createDirectories(data.resolve("tags/item"));
            Files.createDirectories(data.resolve("argoncore_food"));
            // The orchard file defines "#test:drinks", so elderberry_wine gets its fruit 0.6 only
            // through this tag.
            Files.writeString(data.resolve("tags/item/drinks.json"), "{\"values\": [\"orchard:elderberry_wine\"]}");
            Files.writeString(data.resolve("argoncore_food/orchard.json"), """
                    {"requires_mod": "orchard",
                     "foods": {"orchard:apple_pie_slice": {"protein": 1}, "orchard:apple_pie": {}, "#test:drinks": {"fruit": 0.6}, "orchard:gone": {}},
                     "auto": {"namespace": "orchard", "groups": {"fruit": {"words": ["peach"], "value": 0.8}}, "multipliers": {"candied": 0.5}}}""");
            // Both this file and bad.json name minecraft:stick, and JobsTest checks that the stick
            // never reaches the dumped CSV.
            Files.writeString(data.resolve("argoncore_food/absent.json"), "{\"requires_mod\": \"absent\", \"foods\": {\"minecraft:stick\": {}}}");
            // The auto rule has no namespace and "lots" is not a number, so the start should log
            // both "Bad food definition file test:bad" and "Bad auto rule".
            Files.writeString(data.resolve("argoncore_food/bad.json"), "{\"auto\": {\"groups\": {}}, \"foods\": {\"minecraft:stick\": {\"grain\": \"lots\"}}}");
            // Without the old file, the start writes the config with its defaults and comments,
            // which loadsWithConfigAndMixins then reads.
            Files.deleteIfExists(Path.of("serverconfig/argoncore-server.toml"));
            START = capture(() -> {
                Main.start();
                // The inventory opens before steve joins, so START holds a panel drawn with no
                // nutrition data; clientPanelAndTooltips checks that it has no fill lines.
                Main.step("inventory");
                Main.step("join steve");
            });
        } catch (Exception e) {
            // If setup fails, every later read of Host.START fails with this error, which carries
            // the cause.
            throw new ExceptionInInitializerError(e);
        }
    }

    interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps in order, each as one console line, and returns all the text they printed.
     */
    public static String run(String... steps) {
        return capture(() -> {
            for (String step : steps) Main.step(step);
        });
    }

    /**
     * Sends System.out to a buffer while the steps run and restores it in finally, even when a
     * step throws; checked exceptions come back as IllegalStateException.
     */
    private static String capture(Steps steps) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            steps.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }
}
