// Stand-in for Minecraft's Connection: a player's line to its client; only the local client's line runs what it receives; does plain work.
package net.minecraft.network;

import java.util.ArrayList;
import java.util.List;

public class Connection {
    private final boolean local;
    /** Messages that reached a client other than the local one, decoded, in order. */
    public final List<Object> received = new ArrayList<>();

    public Connection(boolean local) {
        this.local = local;
    }

    public boolean isLocal() {
        return local;
    }
}
