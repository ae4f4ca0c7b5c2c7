// Stand-in for Minecraft's EntityRenderDispatcher: hands out the camera's orientation; does plain work.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Camera;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Camera camera;

    public EntityRenderDispatcher(Camera camera) {
        this.camera = camera;
    }

    public Quaternionf m_253208_() {
        return camera.rotation();
    }
}
