// Stand-in for Fabric Loader's FabricLoader (not the real API): the game directory is the system
// property standin.gameDir, or the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of(System.getProperty("standin.gameDir", ".")).resolve("config");
	}
}
