// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    /**
     * Both methods print a line instead of drawing.
     */
    public void fill(int x1, int y1, int x2, int y2, int color) { System.out.printf("fill %d %d %d %d #%08x%n", x1, y1, x2, y2, color); }

    public void drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.printf("text %d %d #%06x %s%n", x, y, color, text.getString());
    }
}
