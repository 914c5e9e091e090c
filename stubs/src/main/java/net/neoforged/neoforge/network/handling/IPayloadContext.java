// Stand-in for NeoForge 21.1.
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {}
