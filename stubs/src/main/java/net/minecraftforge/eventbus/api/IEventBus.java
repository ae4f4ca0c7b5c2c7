// Stand-in for Forge's IEventBus: registers listeners and posts events to them; does plain work.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Calls each listener whose parameter type the event is; true when the event ends cancelled. */
    boolean post(Event event);
}
