// Stand-in for Minecraft's Direction: the six faces of a block; does plain work.
package net.minecraft.core;

public enum Direction {
    DOWN,
    UP,
    NORTH,
    SOUTH,
    WEST,
    EAST
}
