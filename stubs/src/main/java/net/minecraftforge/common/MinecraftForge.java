// Stand-in for Forge's MinecraftForge: holds the game's event bus; does plain work.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new standin.EventBus();
}
