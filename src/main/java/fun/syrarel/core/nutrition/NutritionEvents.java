/*
 * Server-side handlers that keep each player's nutrition data in step with what they eat and with
 * their client. The class registers the FoodDefinitions reload listener and sends the resolved
 * definitions when datapacks sync. It adds nutrients when an item finishes being used; BlockEating
 * reports eaten blocks through afterEat. Once a second it resets hunger to 20 and refreshes
 * health. Every change goes through update, which applies NutritionHealth and sends a
 * NutritionPayload when forced or when the values differ from the copy kept in LAST_SENT for that
 * player's UUID. It also registers operator commands to dump food data to CSV and to show or reset
 * a player's nutrition.
 */
package fun.syrarel.core.nutrition;

import com.mojang.brigadier.CommandDispatcher;

import fun.syrarel.core.ArgonCore;
import fun.syrarel.core.network.FoodDefsPayload;
import fun.syrarel.core.network.NutritionPayload;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class NutritionEvents {
    /**
     * Stores a clone of the last array sent to each player, so in-place changes to the live
     * nutrient array still compare as different; the entry is cleared on login and logout.
     */
    private static final Map<UUID, float[]> LAST_SENT = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void reloadListeners(AddReloadListenerEvent event) {
        // A new instance on each reload is enough because its apply replaces the static tables in
        // FoodDefinitions.
        event.addListener(new FoodDefinitions());
    }

    /** Клиенту — готовые цифры: теги сервер уже разрешил. */
    @SubscribeEvent
    public void datapackSync(OnDatapackSyncEvent event) {
        // Resolved once and the same payload is sent to every relevant player.
        FoodDefsPayload payload = new FoodDefsPayload(FoodDefinitions.resolveAll());
        event.getRelevantPlayers().forEach(p -> send(p, payload));
    }

    /** Съеденный предмет с описанной питательностью добавляет нутриенты. */
    @SubscribeEvent
    public void eaten(LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        var stack = event.getItem();
        FoodDefinitions.Def def = FoodDefinitions.get(stack);
        if (def == null) {
            return;
        }
        // Example: a definition with hunger -1 on an item whose FoodProperties nutrition is 6
        // gives hunger 6.
        int hunger = def.hunger();
        if (hunger < 0) {
            FoodProperties food = stack.getFoodProperties(player);
            // Без явной сытности берётся сытность предмета, без FoodProperties — 0.
            hunger = food != null ? food.nutrition() : 0;
        }
        var data = player.getData(ArgonCore.NUTRITION);
        data.addNutrients(FoodNutrition.create(hunger, def.nutrients()));
        // Forced, so the client gets the new values right after eating even if the cache would
        // have caught them on the next second.
        update(player, data, true);
    }

    /** Раз в секунду (каждые 20 тиков). */
    @SubscribeEvent
    public void tick(PlayerTickEvent.Post event) {
        // Fires when tickCount is 0, 20, 40 and so on, about once a second at 20 ticks per second.
        if (event.getEntity() instanceof ServerPlayer player && player.tickCount % 20 == 0) {
            var data = player.getData(ArgonCore.NUTRITION);
            // Шкала голода всегда полная.
            data.setHunger(20);
            // Not forced: a packet goes out only if the nutrients changed since the last one sent.
            update(player, data, false);
        }
    }

    @SubscribeEvent
    public void login(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Кэш отправленного сбрасывается при входе.
            LAST_SENT.remove(player.getUUID());
            // Forced, so a freshly joined client gets its values even if a stale entry were
            // somehow present.
            update(player, player.getData(ArgonCore.NUTRITION), true);
        }
    }

    @SubscribeEvent
    public void respawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            update(player, player.getData(ArgonCore.NUTRITION), true);
        }
    }

    @SubscribeEvent
    public void logout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Removes the entry so the map does not keep players who have left.
        LAST_SENT.remove(event.getEntity().getUUID());
    }

    /** После поедания пищевого блока. */
    static void afterEat(ServerPlayer player, NutritionData data) {
        update(player, data, true);
    }

    /**
     * Применяет здоровье от питания и шлёт нутриенты клиенту
     * только при изменении или принудительно.
     */
    private static void update(ServerPlayer player, NutritionData data, boolean force) {
        // Health is applied on every call, even when nothing is sent afterwards.
        NutritionHealth.apply(player, data);
        float[] now = data.getNutrients();
        float[] last = LAST_SENT.get(player.getUUID());
        // force — ответ на событие (вход, еда): синхронизация отправляется в любом случае.
        if (force || last == null || !Arrays.equals(last, now)) {
            // Cloned twice, so neither the cache nor the payload shares the live array or each
            // other.
            LAST_SENT.put(player.getUUID(), now.clone());
            send(player, new NutritionPayload(now.clone()));
        }
    }

    private static void send(ServerPlayer player, CustomPacketPayload payload) {
        // Отправляем только клиентам, у которых есть этот канал.
        if (player.connection.hasChannel(payload.type())) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    @SubscribeEvent
    public void commands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> d = event.getDispatcher();
        // Requires permission level 2 and adds /argoncore dumpfoods, /argoncore nutrition <player>
        // and /argoncore nutrition reset <player>.
        d.register(Commands.literal("argoncore")
                .requires(s -> s.hasPermission(2))
                .then(Commands.literal("dumpfoods").executes(c -> dumpFoods(c.getSource())))
                .then(Commands.literal("nutrition")
                        .then(Commands.argument("player", EntityArgument.player())
                                .executes(c -> show(c.getSource(), EntityArgument.getPlayer(c, "player"))))
                        .then(Commands.literal("reset")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(c -> {
                                            ServerPlayer p = EntityArgument.getPlayer(c, "player");
                                            var data = p.getData(ArgonCore.NUTRITION);
                                            data.reset();
                                            // Forced, so the reset values reach the client at
                                            // once.
                                            update(p, data, true);
                                            c.getSource().sendSuccess(() ->
                                                    Component.literal("Питание " + p.getGameProfile().getName() + " сброшено"), true);
                                            return 1;
                                        })))));
    }

    /** Выгрузка всех съедобных или описанных в данных предметов в CSV. */
    private static int dumpFoods(CommandSourceStack source) {
        // A relative path, resolved against the server's working directory.
        Path out = Path.of("argoncore-foods.csv");
        StringBuilder sb = new StringBuilder("id;edible;hunger;grain;fruit;vegetables;protein;dairy\n");
        int rows = 0;
        for (var item : BuiltInRegistries.ITEM) {
            ItemStack stack = new ItemStack(item);
            FoodProperties food = stack.get(DataComponents.FOOD);
            FoodDefinitions.Def def = FoodDefinitions.get(stack);
            if (food == null && def == null) {
                continue;
            }
            sb.append(BuiltInRegistries.ITEM.getKey(item)).append(';')
                    .append(food != null).append(';')
                    .append(food != null ? food.nutrition() : 0);
            for (int i = 0; i < Nutrient.TOTAL; i++) {
                // Nutrient columns follow Nutrient ordinal order; an edible item with no
                // definition gets 0 in each of them.
                sb.append(';').append(def != null ? def.nutrients()[i] : 0f);
            }
            sb.append('\n');
            rows++;
        }
        try {
            Files.writeString(out, sb.toString());
        } catch (IOException e) {
            source.sendFailure(Component.literal("Не удалось записать " + out + ": " + e.getMessage()));
            // Returns 0 on failure; on success the command result is the row count.
            return 0;
        }
        // Effectively final copy of rows, needed for the lambda below.
        int n = rows;
        source.sendSuccess(() -> Component.literal("Записано " + n + " предметов в " + out.toAbsolutePath()), false);
        return n;
    }

    private static int show(CommandSourceStack source, ServerPlayer player) {
        var data = player.getData(ArgonCore.NUTRITION);
        var msg = Component.literal(player.getGameProfile().getName() + ": ");
        for (Nutrient n : Nutrient.VALUES) {
            msg.append(Component.translatable(n.translationKey()).withStyle(n.getColor()))
                    .append(" " + Math.round(data.getNutrient(n) * 100) + "%  ");
        }
        msg.append("| среднее " + Math.round(data.getAverageNutrition() * 100)
                + "%, макс. здоровье " + (int) player.getMaxHealth());
        source.sendSuccess(() -> msg, false);
        return 1;
    }
}
