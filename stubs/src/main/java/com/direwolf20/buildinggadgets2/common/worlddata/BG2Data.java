package com.direwolf20.buildinggadgets2.common.worlddata;

import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;

/**
 * Stand-in for BG2's saved data of a level: copied states and block entity tags by UUID.
 */
public class BG2Data {
    /**
     * Data lives only in memory per level object, whereas BG2's is saved data written with the
     * world.
     */
    private static final Map<ServerLevel, BG2Data> BY_LEVEL = new WeakHashMap<>();

    private final Map<UUID, ArrayList<StatePos>> copyPasteLookup = new HashMap<>();
    private final Map<UUID, ArrayList<TagPos>> teMap = new HashMap<>();

    public static BG2Data get(ServerLevel level) {
        return BY_LEVEL.computeIfAbsent(level, key -> new BG2Data());
    }

    public ArrayList<StatePos> getCopyPasteList(UUID uuid, boolean remove) {
        return remove ? copyPasteLookup.remove(uuid) : copyPasteLookup.get(uuid);
    }

    public void addToCopyPaste(UUID uuid, ArrayList<StatePos> statePosList) {
        copyPasteLookup.put(uuid, statePosList);
    }

    public void addToTEMap(UUID uuid, ArrayList<TagPos> tagPosList) {
        teMap.put(uuid, tagPosList);
    }

    public ArrayList<TagPos> peekTEMap(UUID uuid) {
        return teMap.get(uuid);
    }
}
