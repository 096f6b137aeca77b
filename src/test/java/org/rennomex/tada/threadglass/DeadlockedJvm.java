package org.rennomex.tada.threadglass;

import java.lang.management.ManagementFactory;

/** Run as a second JVM by the tests: two threads deadlock, then "deadlocked" is printed and it waits. */
public final class DeadlockedJvm {
    public static void main(String[] args) throws InterruptedException {
        Object first = new Object();
        Object second = new Object();
        lockBoth(first, second);
        lockBoth(second, first);
        while (ManagementFactory.getThreadMXBean().findDeadlockedThreads() == null) {
            Thread.sleep(20);
        }
        System.out.println("deadlocked");
        Thread.sleep(Long.MAX_VALUE);
    }

    private static void lockBoth(Object outer, Object inner) {
        new Thread(() -> {
            synchronized (outer) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
                synchronized (inner) {
                    // Never reached: the other thread holds inner and waits for outer.
                }
            }
        }).start();
    }
}
