// Stand-in for Forge's FMLCommonSetupEvent: a setup event on the mod bus; does plain work.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
