// Stand-in for Minecraft's Camera: keeps the camera position and orientation; does plain work.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = new Vec3(0, 0, 0);
    private final Quaternionf rotation = new Quaternionf();

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf rotation() {
        return rotation;
    }

    /** For the host. */
    public void setPosition(Vec3 position) {
        this.position = position;
    }

    /** For the host. */
    public void setRotation(Quaternionf rotation) {
        this.rotation.set(rotation);
    }
}
