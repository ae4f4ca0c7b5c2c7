// Stand-in for Minecraft's registries: entries by id in registration order, with an optional default entry; does plain work.
package net.minecraft.core;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.IForgeRegistry;

public class Registry<T> implements IForgeRegistry<T> {
    private final ResourceKey<Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new IdentityHashMap<>();

    public Registry(ResourceKey<Registry<T>> key, ResourceLocation defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * This stub accepts registration at any time, unlike Minecraft's built-in registries, which
     * throw once they are frozen after bootstrap.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    // getKey
    public ResourceLocation m_7981_(T value) {
        ResourceLocation id = ids.get(value);
        return id != null ? id : defaultId;
    }

    // get: the default entry, or null, for an unknown id
    public T m_7745_(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public Collection<ResourceLocation> keys() {
        return byId.keySet();
    }

    @Override
    public ResourceKey<Registry<T>> getRegistryKey() {
        return key;
    }
}
