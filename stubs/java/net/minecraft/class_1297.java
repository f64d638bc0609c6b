// Stand-in for Minecraft's Entity (intermediary class_1297), not the game's code: id, position, box,
// vehicle, removal.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
	private static int nextId = 1;

	private final int id = nextId++;
	protected final class_1937 level;
	private final double width;
	private final double height;
	private double x, y, z;
	private boolean removed;
	private class_1297 vehicle;
	protected UUID uuid = UUID.randomUUID();

	protected class_1297(class_1937 level, double width, double height) {
		this.level = level;
		this.width = width;
		this.height = height;
	}

	public int method_5628() {
		return id;
	}

	public boolean method_5805() {
		return !removed;
	}

	public boolean method_31481() {
		return removed;
	}

	public void method_31472() {
		removed = true;
		level.entities.remove(this);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public class_238 method_5829() {
		return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public double method_23317() {
		return x;
	}

	public double method_23318() {
		return y;
	}

	public double method_23321() {
		return z;
	}

	/**
	 * Unlike the game's, only sets the vehicle: no checks, no passengers.
	 */
	public void startRiding(class_1297 vehicle) {
		this.vehicle = vehicle;
	}

	public class_1297 method_5854() {
		return vehicle;
	}

	public boolean method_5765() {
		return vehicle != null;
	}

	/**
	 * The game gives a custom or entity-type name; this gives the Java class's simple name.
	 */
	public class_2561 method_5477() {
		return class_2561.method_43470(getClass().getSimpleName());
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_3419 method_5634() {
		return class_3419.field_15248;
	}

	public class_1937 method_37908() {
		return level;
	}
}
