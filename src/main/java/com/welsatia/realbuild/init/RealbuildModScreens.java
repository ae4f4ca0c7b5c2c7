/*
 * On the client only, binds each menu type to its screen class during client setup. The binding is
 * queued with enqueueWork so it runs on the main thread, and by then the menu registry objects it
 * reads are filled.
 */
package com.welsatia.realbuild.init;

import com.welsatia.realbuild.client.gui.GgbScreen;
import com.welsatia.realbuild.client.gui.GuishpatelScreen;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class RealbuildModScreens {
	@SubscribeEvent
	public static void clientLoad(FMLClientSetupEvent event) {
		event.enqueueWork(() -> {
			// Регистрация экрана шпателя
			MenuScreens.m_96206_(RealbuildModMenus.GUISHPATEL.get(), GuishpatelScreen::new);
			
			// Регистрация экрана GGB
			MenuScreens.m_96206_(RealbuildModMenus.GGB.get(), GgbScreen::new);
		});
	}
}
