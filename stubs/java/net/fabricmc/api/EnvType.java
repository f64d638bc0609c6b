// Stand-in for Fabric Loader's EnvType (not the real API).
package net.fabricmc.api;

public enum EnvType {
	CLIENT,
	SERVER
}
