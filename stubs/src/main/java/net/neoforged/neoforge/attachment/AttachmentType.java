// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;
import net.neoforged.neoforge.common.util.INBTSerializable;

public final class AttachmentType<T> {
    private final Supplier<T> factory;
    public final boolean copyOnDeath;

    private AttachmentType(Supplier<T> factory, boolean copyOnDeath) {
        this.factory = factory;
        this.copyOnDeath = copyOnDeath;
    }

    public static <S extends INBTSerializable<?>> Builder<S> serializable(Supplier<S> factory) { return new Builder<>(factory); }

    public T create() { return factory.get(); }

    public static final class Builder<T> {
        private final Supplier<T> factory;
        private boolean copyOnDeath;

        private Builder(Supplier<T> factory) { this.factory = factory; }

        public Builder<T> copyOnDeath() {
            copyOnDeath = true;
            return this;
        }

        /**
         * No serializer is built from the INBTSerializable type here, unlike NeoForge, which
         * derives one for serializable().
         */
        public AttachmentType<T> build() { return new AttachmentType<>(factory, copyOnDeath); }
    }
}
