// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public boolean isLoaded() { return loaded; }

    /** Reads the file when present; a missing or out-of-range value is written back with its default, each with its comment. */
    public void load(Path file) throws IOException {
        // NeoForge's spec has no load(Path); there, the config tracker opens and corrects the
        // file.
        Files.createDirectories(file.getParent());
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            config.load();
            for (ConfigValue<?> value : values) {
                if (!(config.get(value.path) instanceof Number n && n.doubleValue() >= value.min && n.doubleValue() <= value.max)) {
                    config.set(value.path, value.defaultValue);
                }
                config.setComment(value.path, " " + value.comment);
                value.load(config.get(value.path));
            }
            config.save();
        }
        loaded = true;
    }

    public static class ConfigValue<T> {
        private final String path;
        private final String comment;
        private final T defaultValue;
        private final double min;
        private final double max;
        private final Function<Number, T> convert;
        private T value;

        ConfigValue(String path, String comment, T defaultValue, double min, double max, Function<Number, T> convert) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.convert = convert;
        }

        private void load(Number n) { value = convert.apply(n); }

        /**
         * This is null until load has run, whereas NeoForge's get throws IllegalStateException for
         * a config that is not loaded.
         */
        public T get() { return value; }

        public T getDefault() { return defaultValue; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, String comment, int def, int min, int max) { super(path, comment, def, min, max, Number::intValue); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, String comment, double def, double min, double max) { super(path, comment, def, min, max, Number::doubleValue); }
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        private String path(String name) {
            return String.join(".", sections) + "." + name;
        }

        public IntValue defineInRange(String name, int def, int min, int max) { return add(new IntValue(path(name), comment, def, min, max)); }

        public DoubleValue defineInRange(String name, double def, double min, double max) { return add(new DoubleValue(path(name), comment, def, min, max)); }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }
}
