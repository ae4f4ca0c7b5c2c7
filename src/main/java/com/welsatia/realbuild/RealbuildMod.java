/*
 * Bootstraps the mod. The constructor attaches the block, item, menu, block entity and tab
 * deferred registries to the mod event bus. It then registers the common config spec and a factory
 * for the custom config screen, and registers the instance on the Forge event bus. The class also
 * owns the shared network channel. addNetworkMessage gives each message type the next sequential
 * ID, so packets must be registered in the same order on client and server for their IDs to match.
 */
package com.welsatia.realbuild;

import com.mojang.logging.LogUtils;
import com.welsatia.realbuild.client.gui.RealbuildConfigScreen;
import com.welsatia.realbuild.config.RealbuildConfig;
import com.welsatia.realbuild.init.RealbuildModBlockEntities;
import com.welsatia.realbuild.init.RealbuildModBlocks;
import com.welsatia.realbuild.init.RealbuildModItems;
import com.welsatia.realbuild.init.RealbuildModMenus;
import com.welsatia.realbuild.init.RealbuildModTabs;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

@Mod("realbuild")
public class RealbuildMod {

    public static final String MODID = "realbuild";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RealbuildMod() {
        LOGGER.info("[RealBuild] Initializing Mod...");
        // The mod bus is separate from MinecraftForge.EVENT_BUS, and the deferred registers below
        // must be attached to it for their entries to be created during registration.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        MinecraftForge.EVENT_BUS.register(this);

        LOGGER.info("[RealBuild] Registering Deferred Registers...");
        // Register our Deferred Registers.
        RealbuildModBlocks.REGISTRY.register(modEventBus);
        RealbuildModItems.REGISTRY.register(modEventBus);
        RealbuildModMenus.REGISTRY.register(modEventBus);
        RealbuildModBlockEntities.REGISTRY.register(modEventBus);
        RealbuildModTabs.REGISTRY.register(modEventBus);

        // --- CONFIG REGISTRATION ---
        // Register the configuration spec
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, RealbuildConfig.SPEC);

        // --- CUSTOM CONFIG SCREEN REGISTRATION ---
        // Register our custom config screen
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class, 
            () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, lastScreen) -> new RealbuildConfigScreen(lastScreen)));

        LOGGER.info("[RealBuild] Initialization Complete.");
    }
    /**
     * Next discriminator for PACKET_HANDLER. It is read and then incremented, so the first
     * registered message gets 0 and the second gets 1.
     */
    private static int messageID = 0;

	/**
	 * The call order alone decides each message's ID, so every side must call this with the same
	 * types in the same sequence.
	 */
	public static <T> void addNetworkMessage(Class<T> messageType, BiConsumer<T, FriendlyByteBuf> encoder,
			Function<FriendlyByteBuf, T> decoder, BiConsumer<T, Supplier<NetworkEvent.Context>> messageConsumer) {
		PACKET_HANDLER.registerMessage(messageID++, messageType, encoder, decoder, messageConsumer);
	}

	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both accept predicates are PROTOCOL_VERSION::equals, so a peer connects only when it reports
	 * exactly the same version string.
	 */
	public static final SimpleChannel PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
			new ResourceLocation("realbuild", "realbuild"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals);
}
