/*
 * Registers this mod's single custom payload during NeoForge's mod-bus payload registration event,
 * binding the server-to-client copy-data packet to its stream codec and its handler.
 */
package com.github.cyvotia.framedbg2support.network;

import com.github.cyvotia.framedbg2support.network.data.SendFramedCopyDataPayload;
import com.github.cyvotia.framedbg2support.network.handler.PacketSendFramedCopyData;

import java.util.Objects;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "framedbg2support", bus = EventBusSubscriber.Bus.MOD)
public final class FramedBg2SupportNetwork {

    /**
     * The class holds only a static event hook, so it is never instantiated.
     */
    private FramedBg2SupportNetwork() {
    }

    @SubscribeEvent
    public static void registerNetworking(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar("framedbg2support");
        // playToClient registers the payload for the server-to-client direction only. The handler
        // is the shared singleton's handle method.
        registrar.playToClient(
                SendFramedCopyDataPayload.TYPE,
                SendFramedCopyDataPayload.STREAM_CODEC,
                Objects.requireNonNull(PacketSendFramedCopyData.get())::handle
        );
    }
}
