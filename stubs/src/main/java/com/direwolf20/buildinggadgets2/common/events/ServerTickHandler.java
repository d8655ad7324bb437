package com.direwolf20.buildinggadgets2.common.events;

import com.direwolf20.buildinggadgets2.common.blockentities.RenderBlockBE;
import com.direwolf20.buildinggadgets2.util.datatypes.StatePos;
import com.direwolf20.buildinggadgets2.util.datatypes.TagPos;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;

/**
 * Stand-in for BG2's server tick handler: queued builds by UUID, placed in full on the next tick.
 */
public final class ServerTickHandler {
    private static final Map<UUID, ServerBuildList> BUILD_MAP = new LinkedHashMap<>();

    private ServerTickHandler() {
    }

    public static void addToMap(UUID buildUUID, ServerBuildList buildList) {
        BUILD_MAP.put(buildUUID, buildList);
    }

    public static void addTEData(UUID buildUUID, ArrayList<TagPos> teData) {
        ServerBuildList buildList = BUILD_MAP.get(buildUUID);
        if (buildList != null) {
            buildList.teData = teData;
        }
    }

    /**
     * Places each queued position: a render block holding the position's tag, then the real block.
     */
    public static void handleTick() {
        for (ServerBuildList buildList : BUILD_MAP.values()) {
            for (StatePos statePos : buildList.statePosList) {
                BlockPos pos = buildList.lookingAt.offset(statePos.pos);
                RenderBlockBE renderBlock = new RenderBlockBE(pos);
                renderBlock.setLevel(buildList.level);
                renderBlock.blockEntityData = buildList.getTagForPos(pos);
                renderBlock.setRealBlock(statePos.state);
            }
        }
        BUILD_MAP.clear();
    }
}
