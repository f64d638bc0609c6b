// Stand-in for Minecraft's ClientLevel (intermediary class_638), not the game's code: in this one
// process it sees the server level's entities, as if synced.
package net.minecraft;

public class class_638 extends class_1937 {
	public class_638(class_3218 serverLevel) {
		super(serverLevel.entities);
	}
}
