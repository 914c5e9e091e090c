// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.event;

import java.util.function.Consumer;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class ModifyDefaultComponentsEvent extends Event {
    /**
     * The item's own map is passed, not a builder.
     */
    public void modify(Item item, Consumer<DataComponentMap> patch) { patch.accept(item.components()); }
}
