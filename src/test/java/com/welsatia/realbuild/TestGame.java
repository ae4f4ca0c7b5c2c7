package com.welsatia.realbuild;

import java.nio.file.Path;

import standin.Host;

/**
 * Starts a new world on the host stand-in; the mod itself is loaded once per test run.
 */
public final class TestGame {
    private TestGame() {
    }

    public static Host newWorld() {
        return new Host(Path.of("target", "test-game"));
    }
}
