// Stand-in for Minecraft 1.21.1.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.food.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.*;

public class LivingEntity {
    public int tickCount;
    protected ItemStack useItem = ItemStack.EMPTY;
    public final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    public final List<MobEffectInstance> activeEffects = new ArrayList<>();
    private final Level level;
    private final UUID uuid;
    private final AttributeInstance maxHealth = new AttributeInstance(20);
    private final FoodData foodData = new FoodData();
    private float health = 20;

    public LivingEntity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public FoodData getFoodData() { return foodData; }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) { return (T) attachments.computeIfAbsent(type.get(), AttachmentType::create); }

    public AttributeInstance getAttribute(Holder<String> attribute) { return attribute == Attributes.MAX_HEALTH ? maxHealth : null; }

    public float getMaxHealth() { return (float) maxHealth.getValue(); }

    public float getHealth() { return health; }

    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }

    public void startUsingItem(ItemStack stack) { useItem = stack; }

    /** Eats the item in use, offers its effects, then posts the Finish event. */
    public void completeUsingItem() {
        FoodProperties food = useItem.get(DataComponents.FOOD);
        if (food != null) {
            foodData.eat(food);
            // Every listed effect is offered whatever its probability, which Minecraft rolls
            // against.
            food.effects().forEach(e -> addEffect(e.effect()));
        }
        NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(this, useItem));
        useItem = ItemStack.EMPTY;
    }

    public void addEffect(MobEffectInstance effect) {
        if (NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect)).getResult() != MobEffectEvent.Applicable.Result.DO_NOT_APPLY) {
            // Adds another entry even for an effect already active, where Minecraft keeps one
            // instance per effect and merges them.
            activeEffects.add(effect);
        }
    }
}
