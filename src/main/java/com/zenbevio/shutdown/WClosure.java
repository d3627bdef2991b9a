/*
 * Runnable whose run ends the JVM with exit status zero, conventionally signalling normal
 * termination.
 */
package com.zenbevio.shutdown;

final class WClosure implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
