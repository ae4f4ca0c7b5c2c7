// Stand-in for Minecraft's LevelRenderer: records line boxes with their corners through the pose; does plain work.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import standin.DrawLog;

public class LevelRenderer {
    /**
     * Minecraft emits the box's twelve edges as line vertices; this stub records one entry with
     * the two transformed corners.
     */
    public static void m_109608_(PoseStack poseStack, VertexConsumer consumer, float minX, float minY, float minZ,
            float maxX, float maxY, float maxZ, float r, float g, float b, float a) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Vector3f min = matrix.transformPosition(new Vector3f(minX, minY, minZ));
        Vector3f max = matrix.transformPosition(new Vector3f(maxX, maxY, maxZ));
        float[] values = {min.x, min.y, min.z, max.x, max.y, max.z, r, g, b, a};
        consumer.record(new DrawLog.Entry("linebox", null, DrawLog.argb(r, g, b, a), 0, 0, values, null));
    }
}
