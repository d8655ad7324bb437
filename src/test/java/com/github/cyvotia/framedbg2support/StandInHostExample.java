package com.github.cyvotia.framedbg2support;

import com.github.cyvotia.standin.ModLoader;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * The README's start command: loads the mod in the stand-in host.
 */
public final class StandInHostExample {
    public static void main(String[] args) throws Exception {
        System.out.println("Loaded mods: " + ModLoader.load().keySet());
        System.out.println("Payloads to the client: " + PayloadRegistrar.TO_CLIENT.keySet());
    }
}
