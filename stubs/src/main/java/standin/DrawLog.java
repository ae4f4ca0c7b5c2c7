// Stand-in for the game's screen output: the record of what was drawn, in order; does plain work.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class DrawLog {
    public static final List<Entry> ENTRIES = new ArrayList<>();

    private DrawLog() {
    }

    public static void clear() {
        ENTRIES.clear();
    }

    /** Packs colour floats in 0..1 into one ARGB int. */
    public static int argb(float r, float g, float b, float a) {
        return (Math.round(a * 255) << 24) | (Math.round(r * 255) << 16) | (Math.round(g * 255) << 8) | Math.round(b * 255);
    }

    /**
     * kind: "text", "fill", "blit", "item" or "linebox"; values: the extra numbers of that kind
     * (text and item: position after the pose; fill: x1, y1, x2, y2; blit: u, v, w, h, texW, texH;
     * linebox: the two corners after the pose, then r, g, b, a); id: texture or item id.
     */
    public record Entry(String kind, String text, int color, float x, float y, float[] values, String id) {
    }
}
