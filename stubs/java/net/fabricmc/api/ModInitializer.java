// Stand-in for Fabric Loader's ModInitializer (not the real API).
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
