// Stand-in for Minecraft 1.21.1.
package net.minecraft;

public enum ChatFormatting {
    /**
     * Only seven of Minecraft's values, none without a color.
     */
    DARK_RED(0xAA0000), GOLD(0xFFAA00), GRAY(0xAAAAAA), DARK_GRAY(0x555555), GREEN(0x55FF55), WHITE(0xFFFFFF), RED(0xFF5555);

    private final Integer color;

    ChatFormatting(Integer color) { this.color = color; }

    public Integer getColor() { return color; }
}
