// Stand-in for Minecraft's ContainerEventHandler (intermediary class_4069), not the game's code: with no
// child widgets nothing takes the wheel.
package net.minecraft;

public interface class_4069 {
	default boolean method_25401(double mouseX, double mouseY, double amount) {
		return false;
	}
}
