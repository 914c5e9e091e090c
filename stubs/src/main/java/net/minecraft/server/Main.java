// Stand-in for the Minecraft server with NeoForge and one connected client, in one process: loads the mods, starts the
// world and runs console steps from standard input (see the README).
package net.minecraft.server;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import com.electronwill.nightconfig.core.Config;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.commands.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.MixinAgent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.common.util.INBTSerializable;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.tick.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import orchard.Orchard;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.*;

public final class Main {
    public static final Map<String, ServerPlayer> PLAYERS = new LinkedHashMap<>();
    private static final Level LEVEL = new Level();
    private static final CommandDispatcher<CommandSourceStack> COMMANDS = new CommandDispatcher<>();
    private static final List<Path> PACKS = new ArrayList<>();
    private static final IEventBus GAME = NeoForge.EVENT_BUS;

    public static void main(String[] args) throws Exception {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) step(line);
    }

    /** Loads the mods with their registries and mod-bus events, then starts the world: config, data packs, commands. */
    public static void start() throws Exception {
        Blocks.CAKE.asItem(); // loading Blocks and Items fills the vanilla registries
        Orchard.register();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (URL url : MixinAgent.modFiles()) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri).getParent().getParent();
            PACKS.add(root);
            for (Config mod : MixinAgent.toml(url).<List<Config>>get("mods")) ModList.get().mods.add(mod.get("modId"));
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    ClassNode node = new ClassNode();
                    new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                    for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                        if (a.desc.equals("Lnet/neoforged/fml/common/Mod;")) mods.add(Class.forName(node.name.replace('/', '.')));
                        if (a.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) subscribers.add(Class.forName(node.name.replace('/', '.')));
                    }
                }
            }
        }
        IEventBus modBus = BusBuilder.builder().build();
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        for (Class<?> mod : mods) {
            ModContainer container = new ModContainer();
            // Each mod class needs a constructor taking exactly an IEventBus and a ModContainer,
            // in that order, whereas NeoForge also accepts other parameter lists, such as one with
            // a Dist or none at all.
            mod.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            containers.put(mod.getAnnotation(Mod.class).value(), container);
        }
        // Every class marked EventBusSubscriber goes on the game bus, whatever bus or side its
        // annotation names, unlike NeoForge, which honours both.
        subscribers.forEach(GAME::register);
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new ModifyDefaultComponentsEvent());

        for (var mod : containers.entrySet()) {
            ModConfigSpec spec = mod.getValue().configs.get(ModConfig.Type.SERVER);
            if (spec != null) spec.load(Path.of("serverconfig", mod.getKey() + "-server.toml"));
        }
        if (Files.isDirectory(Path.of("datapacks"))) {
            try (Stream<Path> packs = Files.list(Path.of("datapacks"))) {
                PACKS.addAll(packs.filter(Files::isDirectory).sorted().toList());
            }
        }
        SimpleJsonResourceReloadListener.scan(PACKS, "assets", "lang").forEach((id, json) -> {
            if (id.getPath().equals("en_us")) json.getAsJsonObject().entrySet().forEach(e -> MutableComponent.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        });
        reload();
        COMMANDS.register(Commands.literal("reload").requires(s -> s.hasPermission(2)).executes(c -> {
            reload();
            GAME.post(new OnDatapackSyncEvent(List.copyOf(PLAYERS.values())));
            c.getSource().sendSuccess(() -> Component.literal("Reloaded the data packs"), true);
            return 1;
        }));
        GAME.post(new RegisterCommandsEvent(COMMANDS));
    }

    /** Item tags, then each JSON listener that the mods add for this reload. */
    private static void reload() {
        BuiltInRegistries.ITEM.tags.clear();
        SimpleJsonResourceReloadListener.scan(PACKS, "data", "tags/item").forEach((id, json) -> {
            Set<Item> members = new HashSet<>();
            json.getAsJsonObject().getAsJsonArray("values").forEach(v -> BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(v.getAsString())).ifPresent(members::add));
            BuiltInRegistries.ITEM.tags.put(id, members);
        });
        GAME.post(new AddReloadListenerEvent()).listeners.forEach(listener -> listener.reload(PACKS));
    }

    /** One console step; what goes wrong is printed as an error line. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void step(String line) {
        String[] w = line.trim().split(" +");
        Minecraft client = Minecraft.getInstance();
        try {
            switch (w[0]) {
                case "" -> { }
                case "join" -> {
                    ServerPlayer p = new ServerPlayer(LEVEL, new GameProfile(UUID.nameUUIDFromBytes(w[1].getBytes()), w[1]));
                    PLAYERS.put(w[1], p);
                    if (client.player == null) client.player = p;
                    GAME.post(new OnDatapackSyncEvent(List.of(p)));
                    GAME.post(new PlayerEvent.PlayerLoggedInEvent(p));
                }
                case "leave" -> {
                    ServerPlayer p = player(w[1]);
                    GAME.post(new PlayerEvent.PlayerLoggedOutEvent(p));
                    PLAYERS.remove(w[1]);
                    if (client.player == p) client.player = null;
                }
                case "die" -> {
                    ServerPlayer old = player(w[1]);
                    ServerPlayer p = new ServerPlayer(LEVEL, old.getGameProfile());
                    old.attachments.forEach((type, value) -> {
                        if (type.copyOnDeath) {
                            INBTSerializable copy = (INBTSerializable) type.create();
                            copy.deserializeNBT(null, ((INBTSerializable) value).serializeNBT(null));
                            p.attachments.put(type, copy);
                        }
                    });
                    PLAYERS.put(w[1], p);
                    if (client.player == old) client.player = p;
                    GAME.post(new PlayerEvent.PlayerRespawnEvent(p));
                }
                case "eat" -> {
                    ServerPlayer p = player(w[1]);
                    p.startUsingItem(new ItemStack(get(BuiltInRegistries.ITEM, w[2])));
                    p.completeUsingItem();
                }
                case "click" -> {
                    ServerPlayer p = player(w[1]);
                    Block block = get(BuiltInRegistries.BLOCK, w[2]);
                    BlockPos pos = new BlockPos(0, 64, 0);
                    LEVEL.blocks.put(pos, new BlockState(block));
                    GAME.post(new PlayerInteractEvent.RightClickBlock(p, LEVEL, pos));
                    // The block is used whatever the RightClickBlock listeners did, unlike
                    // NeoForge, where a cancelled event keeps the block from being used.
                    block.use(p);
                }
                case "tick" -> {
                    for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) {
                        for (ServerPlayer p : List.copyOf(PLAYERS.values())) {
                            p.tickCount++;
                            // Only the Post tick events are posted, while NeoForge also posts a
                            // Pre event before each player and server tick.
                            GAME.post(new PlayerTickEvent.Post(p));
                        }
                        GAME.post(new ServerTickEvent.Post());
                    }
                }
                case "effects" -> System.out.println("effects " + player(w[1]).activeEffects.stream().map(e -> e.getEffect().value().name()).toList());
                case "health" -> {
                    ServerPlayer p = player(w[1]);
                    System.out.println("health " + p.getHealth() + " / " + p.getMaxHealth());
                }
                case "as" -> {
                    player(w[1]);
                    // The named player is only checked to exist and does not become the command's
                    // source, unlike the game, where a player's command runs as that player.
                    COMMANDS.execute(line.substring(line.indexOf('/') + 1), new CommandSourceStack(0));
                }
                case "inventory" -> GAME.post(new ScreenEvent.Render.Post(new InventoryScreen(), new GuiGraphics()));
                case "tooltip" -> {
                    List<Component> lines = new ArrayList<>(List.of(Component.literal(w[1])));
                    GAME.post(new ItemTooltipEvent(new ItemStack(get(BuiltInRegistries.ITEM, w[1])), lines));
                    lines.forEach(l -> System.out.println(l.getString()));
                }
                default -> {
                    if (!w[0].startsWith("/")) throw new IllegalArgumentException("unknown step " + w[0]);
                    COMMANDS.execute(line.trim().substring(1), new CommandSourceStack(4));
                }
            }
        } catch (Exception e) {
            System.out.println("error: " + e.getMessage());
        }
    }

    private static ServerPlayer player(String name) {
        ServerPlayer p = PLAYERS.get(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    private static <T> T get(Registry<T> registry, String id) {
        return registry.getOptional(ResourceLocation.parse(id)).orElseThrow(() -> new IllegalArgumentException("unknown id " + id));
    }
}
