/*
 * Registers the mod's two packet types on the shared channel during common setup.
 * LookingAtOwnedPacket is added first, so it gets ID 0 and SyncZonesPacket gets ID 1.
 */
package com.welsatia.realbuild;

import com.welsatia.realbuild.network.LookingAtOwnedPacket;
import com.welsatia.realbuild.network.SyncZonesPacket;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, modid = RealbuildMod.MODID)
public class RealbuildSetup {
	@SubscribeEvent
	public static void setup(FMLCommonSetupEvent event) {
		// enqueueWork runs both registrations in sequence on the main thread, which keeps their ID
		// order fixed.
		event.enqueueWork(() -> {
			RealbuildMod.addNetworkMessage(LookingAtOwnedPacket.class, LookingAtOwnedPacket::encoder,
					LookingAtOwnedPacket::new, LookingAtOwnedPacket::handle);
			RealbuildMod.addNetworkMessage(SyncZonesPacket.class, SyncZonesPacket::encoder,
					SyncZonesPacket::new, SyncZonesPacket::handle);
		});
	}
}
