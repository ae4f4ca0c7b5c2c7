// Stand-in for Forge's FMLClientSetupEvent: a setup event on the mod bus; does plain work.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
