package fun.syrarel.core.nutrition;

import java.util.Locale;

import net.minecraft.ChatFormatting;

/** The five food groups. Every nutrient array and the dumpfoods CSV columns follow this order. */
public enum Nutrient {
    GRAIN(ChatFormatting.GOLD),
    FRUIT(ChatFormatting.RED),
    VEGETABLES(ChatFormatting.GREEN),
    PROTEIN(ChatFormatting.DARK_RED),
    DAIRY(ChatFormatting.WHITE);

    public static final Nutrient[] VALUES = values();
    public static final int TOTAL = VALUES.length;

    private final ChatFormatting color;

    Nutrient(ChatFormatting color) {
        this.color = color;
    }

    /** Lower-case name, also the key in food definition files. */
    public String getSerializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String translationKey() {
        return "argoncore.nutrient." + getSerializedName();
    }

    public ChatFormatting getColor() {
        return color;
    }
}
