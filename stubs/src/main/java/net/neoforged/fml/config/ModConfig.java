// Stand-in for NeoForge 21.1.
package net.neoforged.fml.config;

public final class ModConfig {
    public enum Type { SERVER }
}
