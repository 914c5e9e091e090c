// Stand-in for Minecraft 1.21.1.
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
    /**
     * Fixed screen size.
     */
    public final int width = 427;

    public int getXSize() { return 176; }

    public int getGuiLeft() { return (width - 176) / 2; }

    public int getGuiTop() { return (240 - 166) / 2; }
}
