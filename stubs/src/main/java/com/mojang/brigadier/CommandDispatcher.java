// Stand-in for Brigadier.
package com.mojang.brigadier;

import java.util.HashMap;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String input, S source) throws CommandSyntaxException {
        // A plain split on spaces; Brigadier also reads quoted strings.
        return root.execute(input.trim().split(" +"), 0, source, new HashMap<>());
    }
}
