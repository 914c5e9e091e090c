/*
 * Entry point that NeoForge constructs with the mod event bus and the mod container. The
 * constructor registers the server config spec, attaches the attachment register to the mod bus,
 * adds two mod-bus listeners and registers three handler instances on the game event bus. The
 * NUTRITION supplier only resolves once ATTACHMENTS has been registered with the mod bus. id()
 * builds the namespaced locations used elsewhere, such as the payload types.
 */
package fun.syrarel.core;

import fun.syrarel.core.network.Network;
import fun.syrarel.core.nutrition.BlockEating;
import fun.syrarel.core.nutrition.FoodEffects;
import fun.syrarel.core.nutrition.NutritionData;
import fun.syrarel.core.nutrition.NutritionEvents;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * SyraRel Core — player nutrition on NeoForge.
 *
 * <p>Registers the server config, the per-player nutrition attachment, the network payloads and the
 * nutrition, block-eating and food-effect event handlers.
 */
@Mod(ArgonCore.ID)
public final class ArgonCore {
    public static final String ID = "argoncore";

    /**
     * Collects attachment types under this mod's namespace. Nothing is created until
     * register(modBus) runs in the constructor.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, ID);

    /** Per-player nutrition state, copied on death (nutrition survives it). */
    public static final Supplier<AttachmentType<NutritionData>> NUTRITION = ATTACHMENTS.register("nutrition",
            () -> AttachmentType.serializable(NutritionData::new).copyOnDeath().build());

    public ArgonCore(IEventBus modBus, ModContainer container) {
        // A SERVER config is loaded with the world or server, so until then the ArgonCoreConfig
        // getters return the built-in defaults.
        container.registerConfig(ModConfig.Type.SERVER, ArgonCoreConfig.SPEC);

        // Without this call the "nutrition" entry is never added to the attachment registry, and
        // NUTRITION cannot be resolved.
        ATTACHMENTS.register(modBus);
        modBus.addListener(Network::register);
        modBus.addListener(FoodEffects::stripFoodComponents);

        // Registering an instance subscribes that object's non-static @SubscribeEvent methods on
        // the game bus, not the mod bus.
        NeoForge.EVENT_BUS.register(new NutritionEvents());
        NeoForge.EVENT_BUS.register(new BlockEating());
        NeoForge.EVENT_BUS.register(new FoodEffects());
    }

    /**
     * For example, id("food_defs") gives argoncore:food_defs.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(ID, path);
    }
}
