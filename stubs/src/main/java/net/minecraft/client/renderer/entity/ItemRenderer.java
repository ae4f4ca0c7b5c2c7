// Stand-in for Minecraft's ItemRenderer: records which item is drawn and where, instead of drawing its model; does plain work.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Vector3f;
import standin.DrawLog;

public class ItemRenderer {
    private final RenderType itemType = new RenderType("item");

    /**
     * Minecraft renders the item's model; this stub records only the item id and pose origin,
     * ignoring context, light, overlay and seed.
     */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
            MultiBufferSource buffers, Level level, int seed) {
        Vector3f at = poseStack.m_85850_().m_252922_().transformPosition(new Vector3f());
        String id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        buffers.m_6299_(itemType).record(new DrawLog.Entry("item", null, 0, at.x, at.y,
                new float[] {at.x, at.y, at.z}, id));
    }
}
