// Stand-in for Minecraft 1.21.1.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import com.google.gson.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;
import org.slf4j.*;

public abstract class SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LoggerFactory.getLogger("Resources");
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        // The Gson argument is ignored and files are parsed with JsonParser, whereas Minecraft
        // parses them with the given Gson.
        this.directory = directory;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler);

    public void reload(List<Path> packs) {
        // apply gets a null ResourceManager and ProfilerFiller here, where Minecraft passes real
        // ones.
        apply(scan(packs, "data", directory), null, null);
    }

    /** <root>/<ns>/<dir>/**.json of each pack as ns:path ids; a later pack replaces an id, a file that is not JSON is skipped. */
    public static Map<ResourceLocation, JsonElement> scan(List<Path> packs, String root, String dir) {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        for (Path pack : packs) {
            try (Stream<Path> namespaces = Files.list(pack.resolve(root))) {
                for (Path ns : namespaces.toList()) {
                    Path base = ns.resolve(dir);
                    if (!Files.isDirectory(base)) continue;
                    try (Stream<Path> walk = Files.walk(base)) {
                        for (Path file : walk.filter(f -> f.toString().endsWith(".json")).toList()) {
                            String path = base.relativize(file).toString().replace('\\', '/');
                            var id = ResourceLocation.fromNamespaceAndPath(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5));
                            try {
                                files.put(id, JsonParser.parseString(Files.readString(file)));
                            } catch (RuntimeException e) {
                                LOGGER.error("Couldn't parse data file {} from {}: {}", id, file, e.getMessage());
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // a pack without this folder
            }
        }
        return files;
    }
}
