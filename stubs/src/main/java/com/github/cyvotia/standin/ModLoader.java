package com.github.cyvotia.standin;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

/**
 * The stand-in host's mod loading, as FML does it: each mod is found by its
 * META-INF/neoforge.mods.toml in a folder on the class path, and its classes are read with ASM,
 * so that no mixin class is ever loaded directly.
 */
public final class ModLoader {
    private static final Pattern KEY_VALUE = Pattern.compile("(\\w+)\\s*=\\s*\"(.*)\"");
    private static List<ModFile> modFiles;

    public record ModFile(String modId, Path root, List<String> mixinConfigs) {
    }

    private ModLoader() {
    }

    /**
     * Reads the tomls once: the agent finds the mods' mixin configs, and load() then loads them.
     */
    public static List<ModFile> findMods() throws Exception {
        if (modFiles != null) {
            return modFiles;
        }
        List<ModFile> found = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            String table = "";
            String modId = null;
            List<String> mixinConfigs = new ArrayList<>();
            Path toml = Path.of(url.toURI());
            for (String line : Files.readAllLines(toml)) {
                Matcher keyValue = KEY_VALUE.matcher(line.strip());
                if (line.startsWith("[")) {
                    table = line.strip();
                } else if (keyValue.matches() && (table + keyValue.group(1)).equals("[[mods]]modId")) {
                    modId = keyValue.group(2);
                } else if (keyValue.matches() && (table + keyValue.group(1)).equals("[[mixins]]config")) {
                    mixinConfigs.add(keyValue.group(2));
                }
            }
            found.add(new ModFile(modId, toml.getParent().getParent(), mixinConfigs));
        }
        return modFiles = found;
    }

    /**
     * Constructs each mod's @Mod class, whose value must be the toml's mod id, registers its
     * mod-bus subscribers on a mod bus, and posts RegisterPayloadHandlersEvent there. Answers the
     * mod instances by mod id.
     */
    public static Map<String, Object> load() throws Exception {
        Map<String, Object> mods = new LinkedHashMap<>();
        for (ModFile modFile : findMods()) {
            IEventBus modBus = BusBuilder.builder().build();
            List<Path> classFiles;
            try (Stream<Path> files = Files.walk(modFile.root())) {
                classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
            }
            for (Path classFile : classFiles) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(classFile)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    Map<String, Object> values = new HashMap<>();
                    for (int index = 0; annotation.values != null && index < annotation.values.size(); index += 2) {
                        values.put((String) annotation.values.get(index), annotation.values.get(index + 1));
                    }
                    if (annotation.desc.equals("Lnet/neoforged/fml/common/Mod;")) {
                        if (!modFile.modId().equals(values.get("value"))) {
                            throw new IllegalStateException(node.name + " is mod " + values.get("value") + ", not " + modFile.modId());
                        }
                        mods.put(modFile.modId(), Class.forName(node.name.replace('/', '.')).getDeclaredConstructor().newInstance());
                    } else if (annotation.desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")
                            && values.get("bus") instanceof String[] bus && bus[1].equals("MOD")) {
                        modBus.register(Class.forName(node.name.replace('/', '.')));
                    }
                }
            }
            modBus.post(new RegisterPayloadHandlersEvent());
        }
        return mods;
    }
}
