// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

public class ScreenEvent extends Event {
    /**
     * The screen is typed Object here, whereas NeoForge's event carries a Screen.
     */
    private final Object screen;

    public ScreenEvent(Object screen) { this.screen = screen; }

    public Object getScreen() { return screen; }

    public static class Render extends ScreenEvent {
        private final GuiGraphics guiGraphics;

        public Render(Object screen, GuiGraphics guiGraphics) {
            super(screen);
            this.guiGraphics = guiGraphics;
        }

        public GuiGraphics getGuiGraphics() { return guiGraphics; }

        public static class Post extends Render {
            public Post(Object screen, GuiGraphics guiGraphics) { super(screen, guiGraphics); }
        }
    }
}
