// Stand-in for Minecraft's Packet: something sent between server and client; does plain work.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
