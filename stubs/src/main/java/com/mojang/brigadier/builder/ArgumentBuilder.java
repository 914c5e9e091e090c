// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import java.util.*;
import java.util.function.Predicate;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = s -> true;
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /** Follows words[index..] down the tree, a literal before an argument; nodes the source may not use are not seen. */
    public int execute(String[] words, int index, S source, Map<String, Object> args) throws CommandSyntaxException {
        if (index == words.length) {
            if (command == null) throw new CommandSyntaxException("Unknown or incomplete command");
            return command.run(new CommandContext<>(source, args));
        }
        ArgumentBuilder<S> next = null;
        for (ArgumentBuilder<S> child : children) {
            // At most one argument child is tried, with no fallback if parsing it fails; Brigadier
            // tries each argument node.
            if (child.requirement.test(source) && (child.type == null ? child.name.equals(words[index]) : next == null)) next = child;
        }
        if (next == null) throw new CommandSyntaxException("Unknown or incomplete command");
        if (next.type != null) args.put(next.name, next.type.parse(words[index]));
        return next.execute(words, index + 1, source, args);
    }
}
