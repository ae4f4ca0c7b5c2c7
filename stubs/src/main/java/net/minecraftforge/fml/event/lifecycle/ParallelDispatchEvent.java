// Stand-in for Forge's ParallelDispatchEvent: a setup event whose enqueued work the loader runs afterwards on the main thread; does plain work.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            runnable.run();
            done.complete(null);
        });
        return done;
    }

    /** Host: runs the enqueued work in order. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
    }
}
