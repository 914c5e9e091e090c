// Stand-in for Minecraft 1.21.1.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
    private final int permission;

    public CommandSourceStack(int permission) { this.permission = permission; }

    public boolean hasPermission(int level) { return permission >= level; }

    /**
     * Prints the message and ignores broadcast.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { System.out.println(message.get().getString()); }

    public void sendFailure(Component message) { System.out.println("error: " + message.getString()); }
}
