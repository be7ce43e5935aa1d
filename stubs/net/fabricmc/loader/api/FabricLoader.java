// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    /**
     * Both are set by hand, unlike Fabric Loader, which finds them at launch.
     */
    public Set<String> mods;
    public Path gameDir;

    public static FabricLoader getInstance() { return INSTANCE; }
    public boolean isModLoaded(String id) { return mods.contains(id); }
    public Path getConfigDir() { return gameDir.resolve("config"); }
}
