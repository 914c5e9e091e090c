/*
 * Client-only game-event listeners that draw nutrition data held in ClientNutrition's static
 * state, which the payload handlers fill. After the inventory screen renders, a translucent panel
 * is drawn beside it with a title, one label and bar per Nutrient in enum order, and the player's
 * max health in hearts. Nothing is drawn until at least one nutrition payload has arrived. For
 * item tooltips, the item's registry key is looked up in the synced food table, and one line
 * listing the positive groups is appended.
 */
package fun.syrarel.core.client;

import fun.syrarel.core.ArgonCore;
import fun.syrarel.core.network.ClientNutrition;
import fun.syrarel.core.nutrition.Nutrient;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Client-only rendering — two display surfaces:
 * <ul>
 *   <li>the Nutrition(营养) panel drawn beside the player inventory (one bar per group, plus max health);</li>
 *   <li>a nutrition line in the tooltips of items with synced food definitions.</li>
 * </ul>
 * Everything reads {@link ClientNutrition}.
 */
@EventBusSubscriber(modid = ArgonCore.ID, value = Dist.CLIENT)
public final class ClientEvents {

    /**
     * Panel width, row height and bar width are in GUI pixels, and the layout offsets below depend
     * on them.
     */
    private static final int PANEL_W = 112;
    private static final int ROW_H = 11;
    private static final int BAR_W = 40;

    private ClientEvents() {}

    @SubscribeEvent
    public static void renderInventory(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof InventoryScreen inv)) return;
        if (!ClientNutrition.received()) return;

        Minecraft mc = Minecraft.getInstance();
        Font font = mc.font;
        GuiGraphics g = event.getGuiGraphics();

        // A 16 px header, one row per group and 14 px for the health line. With five groups this
        // would be 16 + 55 + 14 = 85.
        int h = 16 + Nutrient.TOTAL * ROW_H + 14;
        // Placed 4 px right of the inventory background. If that would run past the screen width,
        // the panel is mirrored to the left.
        int x = inv.getGuiLeft() + inv.getXSize() + 4;
        if (x + PANEL_W > inv.width) {
            x = inv.getGuiLeft() - PANEL_W - 4; // no room right of the inventory: tuck it to the left instead
        }
        int y = inv.getGuiTop();

        // ARGB colour with alpha 0xD0, so the panel is partly see-through.
        g.fill(x, y, x + PANEL_W, y + h, 0xD0101010); // panel
        g.drawString(font, Component.translatable("argoncore.nutrition.title"), x + 5, y + 4, 0xFFFFFF, false);

        float[] n = ClientNutrition.nutrients();
        for (Nutrient nutrient : Nutrient.VALUES) {
            // The row position comes from the ordinal, which is also the index into n, so rows and
            // values stay aligned.
            int ry = y + 16 + nutrient.ordinal() * ROW_H;
            // ChatFormatting colours are RGB with no alpha, so 0xFF000000 is OR'd in to keep the
            // text and bar opaque. Formats without a colour give null and fall back to white.
            int color = 0xFF000000 | (nutrient.getColor().getColor() == null ? 0xFFFFFF
                    : nutrient.getColor().getColor());
            g.drawString(font, Component.translatable(nutrient.translationKey()), x + 5, ry, color, false);

            // Bars are right-aligned with a 5 px margin.
            int bx = x + PANEL_W - BAR_W - 5;
            g.fill(bx, ry + 1, bx + BAR_W, ry + 8, 0xFF3A3A3A); // bar track
            // The fill width is round(40 × min(1, value)), so 0.5 gives 20 px and anything at or
            // above 1 fills the track.
            g.fill(bx, ry + 1, bx + Math.round(BAR_W * Math.min(1f, n[nutrient.ordinal()])), ry + 8, color);
        }

        // max health line
        if (mc.player != null) {
            // Max health is in HP, halved to hearts; 40 HP shows as 20.
            Component health = Component.translatable("argoncore.nutrition.max_health",
                    String.format(Locale.ROOT, "%.0f", mc.player.getMaxHealth() / 2f)); // in hearts
            g.drawString(font, health, x + 5, y + 16 + Nutrient.TOTAL * ROW_H + 3, 0xFF5555, false);
        }
    }

    @SubscribeEvent
    public static void tooltip(ItemTooltipEvent event) {
        // A null result means no synced definition, and the tooltip is then left untouched.
        float[] n = ClientNutrition.food(BuiltInRegistries.ITEM.getKey(event.getItemStack().getItem()));
        if (n == null) return; // no food definition for this item

        MutableComponent line = Component.translatable("argoncore.tooltip.nutrition").withStyle(ChatFormatting.GRAY);
        boolean any = false;
        for (Nutrient nutrient : Nutrient.VALUES) {
            float v = n[nutrient.ordinal()];
            // Written as !(v > 0) so that zero, negative values and NaN are all skipped.
            if (!(v > 0f)) continue;
            // The first listed group is preceded by a space and later ones by a comma and space.
            line.append(Component.literal(any ? ", " : " ").withStyle(ChatFormatting.GRAY))
                    .append(Component.translatable(nutrient.translationKey()).withStyle(nutrient.getColor()))
                    .append(Component.literal(" " + fmt(v)).withStyle(nutrient.getColor()));
            any = true;
        }
        // If no group was positive, a "nothing" entry is shown so the line never ends bare.
        if (!any) {
            line.append(Component.translatable("argoncore.tooltip.nothing").withStyle(ChatFormatting.DARK_GRAY));
        }
        event.getToolTip().add(line);
    }

    private static String fmt(float v) {
        // Whole values print without decimals, so 2.0 gives "2" and 1.46 gives "1.5".
        return v == Math.rint(v) ? String.valueOf((int) v) : String.format(Locale.ROOT, "%.1f", v);
    }
}
