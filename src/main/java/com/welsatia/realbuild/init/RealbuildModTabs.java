/*
 * Adds this mod's items to existing creative tabs while each tab's contents are built. The handler
 * runs once per tab and compares the tab key by reference. It puts the spatula into one tab and
 * the three GGB block items into another, and it adds nothing to any other tab.
 */
package com.welsatia.realbuild.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class RealbuildModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister
			.create(Registries.f_279569_, "realbuild");

	@SubscribeEvent
	public static void buildTabContentsVanilla(BuildCreativeModeTabContentsEvent tabData) {
		// Добавляем шпатель в ванильную вкладку
		if (tabData.getTabKey() == CreativeModeTabs.f_256869_) {
			tabData.m_246326_(RealbuildModItems.SHPATIEL.get());
		}
		
		// Добавляем блоки GGB в ванильную вкладку
		if (tabData.getTabKey() == CreativeModeTabs.f_256788_) {
			// The items appear in the tab in this order: wood, iron, diamond.
			tabData.m_246326_(RealbuildModItems.GGB_WOOD.get());
			tabData.m_246326_(RealbuildModItems.GGB_IRON.get());
			tabData.m_246326_(RealbuildModItems.GGB_DIAMOND.get());
		}
	}
}
