// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import me.tg.worldrepos.client.TitleScreenWithButton;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public class_437 field_1755;

    public static class_310 method_1551() { return INSTANCE; }
    public class_1041 method_22683() { return window; }
    public void execute(Runnable task) { tasks.add(task); }

    public void method_1507(class_437 screen) {
        boolean worldRepos = FabricLoader.getInstance().isModLoaded("worldrepos");
        field_1755 = screen != null ? screen : worldRepos ? new TitleScreenWithButton() : new class_442();
        field_1755.method_25423(this, window.width, window.height);
    }

    /**
     * Queued tasks run only here, once per command, rather than in a continuous render loop as in
     * Minecraft.
     */
    public void frame() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        field_1755.method_25394(new class_332(), 0, 0, 0);
    }
}
