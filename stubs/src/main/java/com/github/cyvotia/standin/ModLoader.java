package com.github.cyvotia.standin;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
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
 * META-INF/neoforge.mods.toml on the class path, and its classes are read with ASM, so that no
 * mixin class is ever loaded directly.
 */
public final class ModLoader {
    private static final Pattern KEY_VALUE = Pattern.compile("(\\w+)\\s*=\\s*\"(.*)\"");
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    private static List<ModFile> modFiles;

    public record ModFile(String modId, Path root, List<String> mixinConfigs) {
    }

    private ModLoader() {
    }

    public static synchronized List<ModFile> findMods() throws IOException, URISyntaxException {
        if (modFiles == null) {
            List<ModFile> found = new ArrayList<>();
            Enumeration<URL> tomls = ClassLoader.getSystemResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                URI uri = tomls.nextElement().toURI();
                if ("jar".equals(uri.getScheme())) {
                    FileSystems.newFileSystem(uri, Map.of());
                }
                found.add(readToml(Path.of(uri)));
            }
            modFiles = Collections.unmodifiableList(found);
        }
        return modFiles;
    }

    private static ModFile readToml(Path toml) throws IOException {
        String table = "";
        String modId = null;
        List<String> mixinConfigs = new ArrayList<>();
        for (String line : Files.readAllLines(toml)) {
            line = line.strip();
            if (line.startsWith("[")) {
                table = line;
            }
            Matcher keyValue = KEY_VALUE.matcher(line);
            if (keyValue.matches() && table.equals("[[mods]]") && keyValue.group(1).equals("modId")) {
                modId = keyValue.group(2);
            } else if (keyValue.matches() && table.equals("[[mixins]]") && keyValue.group(1).equals("config")) {
                mixinConfigs.add(keyValue.group(2));
            }
        }
        return new ModFile(modId, toml.getParent().getParent(), mixinConfigs);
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
                    if (MOD.equals(annotation.desc)) {
                        if (!modFile.modId().equals(values.get("value"))) {
                            throw new IllegalStateException(node.name + " is mod " + values.get("value") + ", not " + modFile.modId());
                        }
                        mods.put(modFile.modId(), Class.forName(node.name.replace('/', '.')).getDeclaredConstructor().newInstance());
                    } else if (SUBSCRIBER.equals(annotation.desc) && values.get("bus") instanceof String[] bus && "MOD".equals(bus[1])) {
                        modBus.register(Class.forName(node.name.replace('/', '.')));
                    }
                }
            }
            if (!mods.containsKey(modFile.modId())) {
                throw new IllegalStateException("No @Mod class for " + modFile.modId());
            }
            modBus.post(new RegisterPayloadHandlersEvent());
        }
        return mods;
    }
}
