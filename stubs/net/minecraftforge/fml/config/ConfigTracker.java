// Stand-in for Forge's ConfigTracker.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Configs sit in one list whatever mod they belong to, and events go to whatever bus the caller
 * passes, not to each mod's own bus as in Forge.
 */
public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private final List<ModConfig> configs = new ArrayList<>();
    private final Map<ModConfig, Thread> watchers = new HashMap<>();

    public void trackConfig(ModConfig config) { configs.add(config); }

    public void loadConfigs(ModConfig.Type type, Path dir, IEventBus modBus) throws IOException {
        Config.setInsertionOrderPreserved(true);
        Files.createDirectories(dir);
        for (ModConfig config : configs) {
            if (config.type() != type) continue;
            Path path = dir.resolve(config.fileName());
            CommentedFileConfig file = CommentedFileConfig.builder(path).sync().build();
            config.spec().load(file);
            modBus.post(new ModConfigEvent.Loading(config));
            // Each config gets its own watch service and thread instead of Forge's shared file
            // watcher.
            WatchService service = path.getFileSystem().newWatchService();
            dir.register(service, StandardWatchEventKinds.ENTRY_MODIFY, StandardWatchEventKinds.ENTRY_CREATE);
            // Edits on disk are reloaded on this thread, as the real watcher does; 100 ms lets a write finish.
            Thread watcher = new Thread(() -> {
                try (service) {
                    while (true) {
                        WatchKey key = service.take();
                        Thread.sleep(100);
                        boolean changed = key.pollEvents().stream().anyMatch(event -> path.getFileName().equals(event.context()));
                        key.reset();
                        if (!changed) continue;
                        config.spec().load(file);
                        modBus.post(new ModConfigEvent.Reloading(config));
                    }
                } catch (InterruptedException | IOException e) { /* stopped by unloadConfigs */ }
            });
            watcher.setDaemon(true);
            watcher.start();
            watchers.put(config, watcher);
        }
    }

    public void unloadConfigs(ModConfig.Type type, IEventBus modBus) {
        for (ModConfig config : configs) {
            if (config.type() != type) continue;
            modBus.post(new ModConfigEvent.Unloading(config));
            watchers.remove(config).interrupt();
            config.spec().unload();
        }
    }
}
