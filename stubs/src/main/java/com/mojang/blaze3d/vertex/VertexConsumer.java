// Stand-in for Minecraft's VertexConsumer: holds drawn shapes until their buffer is flushed; does plain work.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import standin.DrawLog;

public class VertexConsumer {
    private final List<DrawLog.Entry> pending = new ArrayList<>();

    public void record(DrawLog.Entry entry) {
        pending.add(entry);
    }

    /** Hands back what is pending and empties the buffer. */
    public List<DrawLog.Entry> drain() {
        List<DrawLog.Entry> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }
}
