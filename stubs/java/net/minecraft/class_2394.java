// Stand-in for Minecraft's ParticleOptions (intermediary class_2394), not the game's code.
package net.minecraft;

public interface class_2394 {
}
