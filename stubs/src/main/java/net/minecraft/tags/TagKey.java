// Stand-in for Minecraft's TagKey: a named set of registry entries, empty until the host (as a data pack would) fills it; does plain work.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {
    private final ResourceLocation location;
    private final Set<T> members = new HashSet<>();

    private TagKey(ResourceLocation location) {
        this.location = location;
    }

    // create
    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(location);
    }

    /** Host: puts an entry in the tag. */
    public void add(T value) {
        members.add(value);
    }

    public boolean m_203656_(T value) {
        return members.contains(value);
    }

    @Override
    public String toString() {
        return "TagKey[" + location + "]";
    }
}
