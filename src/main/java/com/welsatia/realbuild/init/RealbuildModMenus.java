/*
 * Registers two menu types, "guishpatel" and "ggb", in the "realbuild" namespace.
 * IForgeMenuType.create takes a factory that also receives the extra-data buffer, so on the client
 * each menu constructor reads the bytes the server wrote when it opened the screen.
 */
package com.welsatia.realbuild.init;

import com.welsatia.realbuild.world.inventory.GgbMenu;
import com.welsatia.realbuild.world.inventory.GuishpatelMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class RealbuildModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(ForgeRegistries.MENU_TYPES,
			"realbuild");
	public static final RegistryObject<MenuType<GuishpatelMenu>> GUISHPATEL = REGISTRY.register("guishpatel",
			() -> IForgeMenuType.create(GuishpatelMenu::new));
	
	public static final RegistryObject<MenuType<GgbMenu>> GGB = REGISTRY.register("ggb",
			() -> IForgeMenuType.create(GgbMenu::new));
}
