// Stand-in for Minecraft's PoseStack (intermediary class_4587), not the game's code: a stack of 2D
// translate-and-scale poses (z is kept but nothing is drawn in depth).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
	private final Deque<float[]> poses = new ArrayDeque<>();
	private float[] pose = {0, 0, 1, 1};

	public void method_22903() {
		poses.push(pose.clone());
	}

	public void method_22909() {
		pose = poses.pop();
	}

	public void method_46416(float x, float y, float z) {
		pose[0] += pose[2] * x;
		pose[1] += pose[3] * y;
	}

	public void method_22905(float x, float y, float z) {
		pose[2] *= x;
		pose[3] *= y;
	}

	/** The absolute screen position of a point drawn at x, y under the current pose. */
	public String at(double x, double y) {
		return Math.round(pose[0] + pose[2] * x) + "," + Math.round(pose[1] + pose[3] * y);
	}
}
