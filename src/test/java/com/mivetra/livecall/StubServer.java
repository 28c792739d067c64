/*
 * Launches the node server script at most once while the process stays alive, then blocks until
 * its port accepts a TCP connection. It throws if the process exits or 15 s pass first. The static
 * process field and the synchronized method keep concurrent callers from starting a second copy.
 * Standard output is discarded and standard error goes to the test's own.
 */
package com.mivetra.livecall;

import java.net.Socket;
import java.net.URI;

/** Starts the server stand-in (node stubs/server/server.js) once per test JVM, at LIVECALL_SERVER_URL. */
public final class StubServer {
    private static Process process;

    private StubServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (process != null && process.isAlive()) return;
        // Used only to know where to probe; the node command itself is given no address.
        String url = System.getenv().getOrDefault("LIVECALL_SERVER_URL", "http://127.0.0.1:8471");
        URI uri = URI.create(url);
        process = new ProcessBuilder("node", "stubs/server/server.js")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The hook captures this local, so it destroys the process it was registered for.
        Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy));
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // A successful connect means the server is listening; try-with-resources closes the
            // probe socket at once.
            try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
                return;
            } catch (java.io.IOException e) {
                // Fails with the last connect error as the cause once the process has died or the
                // 15 s deadline has passed.
                if (!started.isAlive() || System.currentTimeMillis() > end) {
                    throw new IllegalStateException("stub server did not start at " + url, e);
                }
                Thread.sleep(50);
            }
        }
    }
}
