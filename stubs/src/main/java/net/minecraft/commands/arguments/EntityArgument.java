// Stand-in for Minecraft 1.21.1.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument {
    /**
     * Any word parses as itself; Minecraft parses target selectors.
     */
    public static ArgumentType<String> player() { return name -> name; }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        // A plain lookup of the raw word in Main.PLAYERS, with no selector resolution.
        ServerPlayer player = Main.PLAYERS.get(context.getArgument(name, String.class));
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }
}
