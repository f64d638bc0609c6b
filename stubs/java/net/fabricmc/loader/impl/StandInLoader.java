// Stand-in for Fabric Loader's class loading (not the real loader): a child-first system class loader
// that passes every class of the project and of stubs/ through the real Mixin transformer, then
// starts the mod's entrypoints as Fabric does.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoader extends ClassLoader {
	static { ClassLoader.registerAsParallelCapable(); }

	static StandInLoader instance;
	static IMixinTransformer transformer;
	private static boolean bootstrapped;
	private static boolean started;

	public StandInLoader(ClassLoader parent) {
		super(parent);
		instance = this;
	}

	/** Calls every "main" entrypoint of fabric.mod.json, then every "client" one; once per JVM. */
	public static synchronized void start() throws ReflectiveOperationException {
		if (started) return;
		started = true;
		JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
		for (String[] kind : new String[][] {{"main", "onInitialize"}, {"client", "onInitializeClient"}}) {
			for (JsonElement name : entrypoints.getAsJsonArray(kind[0])) {
				Class<?> type = Class.forName(name.getAsString(), true, instance);
				Object entrypoint = type.getConstructor().newInstance();
				Method init = type.getMethod(kind[1]);
				init.invoke(entrypoint);
			}
		}
	}

	private static JsonObject modJson() {
		try (InputStream in = instance.getResourceAsStream("fabric.mod.json")) {
			return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		} catch (IOException e) {
			throw new IllegalStateException("fabric.mod.json unreadable", e);
		}
	}

	private static synchronized void bootstrap() {
		if (bootstrapped) return;
		bootstrapped = true;
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement config : modJson().getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		try {
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Mixin phase change failed", e);
		}
	}

	/**
	 * Classes from a class folder (the project and stubs/) are ours, except this loader's own, and so
	 * are classes found nowhere, which Mixin may generate (a mixin's inner classes).
	 */
	static boolean isOwn(String name) {
		if (name.startsWith("net.fabricmc.loader.impl.")) return false;
		URL url = instance.getParent().getResource(name.replace('.', '/') + ".class");
		return url == null || "file".equals(url.getProtocol());
	}

	static byte[] readClass(String name) throws IOException {
		try (InputStream in = instance.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
			return in == null ? null : in.readAllBytes();
		}
	}

	boolean isLoaded(String name) {
		return findLoadedClass(name) != null;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> type = findLoadedClass(name);
			if (type == null) {
				if (!isOwn(name)) return super.loadClass(name, resolve);
				bootstrap();
				try {
					byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
					if (bytes == null) throw new ClassNotFoundException(name);
					type = defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
			if (resolve) resolveClass(type);
			return type;
		}
	}
}
