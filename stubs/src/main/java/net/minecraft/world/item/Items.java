// Stand-in for Minecraft's Items: the vanilla items the stand-in needs, each registered as minecraft:<field name>; does plain work.
package net.minecraft.world.item;

public class Items {
    /** Air, the item of an empty stack. */
    public static Item f_41852_;
    /** Stick. */
    public static Item f_42398_;

    static {
        standin.Vanilla.fill(Items.class, Item.class, standin.Vanilla::item);
    }
}
