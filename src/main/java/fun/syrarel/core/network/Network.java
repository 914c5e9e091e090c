package fun.syrarel.core.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the mod's payloads, both sent from the server to the client. */
public final class Network {
    private Network() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // Optional: clients without the mod may still join; NutritionEvents.send checks hasChannel.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(NutritionPayload.TYPE, NutritionPayload.STREAM_CODEC, ClientNutrition::handle);
        registrar.playToClient(FoodDefsPayload.TYPE, FoodDefsPayload.STREAM_CODEC, ClientNutrition::handle);
    }
}
