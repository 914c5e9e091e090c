// Stand-in for Minecraft 1.21.1.
package net.minecraft.network.chat;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /** Translations from assets/<ns>/lang/en_us.json, filled by the host. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component part) {
        siblings.add(part);
        return this;
    }

    public MutableComponent append(String part) { return append(Component.literal(part)); }

    /**
     * The style is ignored and this component comes back unchanged, unlike Minecraft, where
     * withStyle adds the formatting to the style.
     */
    public MutableComponent withStyle(ChatFormatting style) { return this; }

    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(args == null ? text : String.format(LANGUAGE.getOrDefault(text, text),
                Stream.of(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
        siblings.forEach(c -> s.append(c.getString()));
        return s.toString();
    }
}
