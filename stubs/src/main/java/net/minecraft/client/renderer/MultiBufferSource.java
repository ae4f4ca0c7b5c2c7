// Stand-in for Minecraft's MultiBufferSource: hands out a buffer per render type and flushes them to the draw log; does plain work.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import standin.DrawLog;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer());
        }

        public void m_109911_() {
            for (VertexConsumer buffer : buffers.values()) {
                DrawLog.ENTRIES.addAll(buffer.drain());
            }
        }

        public void m_109912_(RenderType type) {
            VertexConsumer buffer = buffers.get(type);
            if (buffer != null) {
                DrawLog.ENTRIES.addAll(buffer.drain());
            }
        }
    }
}
