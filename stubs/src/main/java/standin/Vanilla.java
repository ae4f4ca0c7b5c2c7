// Part of the host stand-in: fills the vanilla holder classes (Blocks, Items, tags, sounds) and registers their entries; does plain work.
package standin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public final class Vanilla {
    /** Air, cave air and void air: blocks without an item. */
    private static final Set<String> AIRS = Set.of("f_50016_", "f_50627_", "f_50626_");

    private Vanilla() {
    }

    /** Sets each public static field of the given type in the holder to the value made from its name. */
    public static void fill(Class<?> holder, Class<?> type, Function<String, Object> make) {
        for (Field field : holder.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    field.set(null, make.apply(field.getName()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A vanilla block registered as minecraft:name, with its block item unless it is an air. */
    public static Block block(String name) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        Block block = BuiltInRegistries.f_256975_.register(id, new Block(Block.Properties.m_284310_()));
        if (!AIRS.contains(name)) {
            BuiltInRegistries.f_257033_.register(id, new BlockItem(block, new Item.Properties()));
        }
        return block;
    }

    public static Item item(String name) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name), new Item(new Item.Properties()));
    }
}
