/*
 * Coordinates threads through pairs of begin/wait and end methods that share one lock object, each
 * pair guarded by its own volatile flag. A begin or wait method sets its flag under the lock and
 * blocks. The matching end method notifies all waiters and clears the flag, but only if the flag
 * was set. The one-shot begin methods wait once with a fixed timeout, so any notify on the shared
 * lock wakes them. The deadline-loop methods re-check their flag and report whether it was cleared
 * in time. Reset methods clear every flag and either replace, release or drop the lock, and the
 * peer helpers poll party membership against the scene every two seconds.
 */
package game;

/**
 * Flag-guarded wait/notify pairs on one shared lock, plus polling helpers that
 * wait until every party member is present in the scene.
 */
public final class WaitSignals {
    /**
     * Each flag is set by its begin or wait method and cleared by its end method. An end call does
     * nothing while its flag is false, so an end call made before the matching begin is lost.
     */
    private static volatile boolean primaryWaiting;
    public static volatile boolean shortWaiting;
    private static volatile boolean secondaryWaiting;
    private static volatile boolean tertiaryWaiting;
    private static volatile boolean indefiniteWaiting;
    private static volatile boolean quaternaryWaiting;
    private static volatile boolean quinaryWaiting;
    private static volatile boolean senaryWaiting;
    private static volatile boolean septenaryWaiting;
    private static volatile boolean extendedWaiting;
    private static volatile boolean progressWaiting;
    private static volatile boolean lateWaiting;
    private static volatile boolean mediumWaiting;
    private static volatile boolean longWaiting;
    private static volatile boolean briefSecondaryWaiting;
    /**
     * Monitor for every wait and notify here. resetFlags replaces it, while clearState and clears
     * set it to null, so resetFlags must run again before any begin or wait method, because
     * synchronizing on null throws NullPointerException.
     */
    private static Object lock;
    /**
     * Counter snapshot taken at the start of waitForProgress and compared after the wait.
     */
    private static int progressBaseline;
    public static boolean pendingWait;

    /**
     * Clears every flag, including pendingWait, and installs a new lock. progressBaseline is left
     * unchanged.
     */
    public static void resetFlags() {
        primaryWaiting = false;
        pendingWait = false;
        shortWaiting = false;
        secondaryWaiting = false;
        tertiaryWaiting = false;
        indefiniteWaiting = false;
        quaternaryWaiting = false;
        quinaryWaiting = false;
        senaryWaiting = false;
        septenaryWaiting = false;
        extendedWaiting = false;
        progressWaiting = false;
        lateWaiting = false;
        mediumWaiting = false;
        longWaiting = false;
        briefSecondaryWaiting = false;
        // A fresh lock replaces the old one. Threads still waiting on the previous lock are woken
        // first, so they do not stay blocked on a lock that later end calls never reach.
        Object previous = lock;
        lock = new Object();
        // On the first call, from the static initializer, there is no older lock to release.
        if (previous != null) {
            synchronized (previous) {
                previous.notifyAll();
            }
        }
    }

    /**
     * Registers 34 with InitRegistry, then builds the first lock through resetFlags. The static
     * initializer calls it, so the lock exists before any wait method can run.
     */
    public static void cinitclone() {
        InitRegistry.register(34);
        resetFlags();
    }

    /**
     * Blocks for at most 2000 ms in a single wait with no loop. It returns early on any notifyAll
     * on the lock, not only endPrimaryWait, and also on a spurious wake-up. The flag stays true
     * after a timeout, so a later endPrimaryWait still notifies whoever is waiting on the lock at
     * that moment.
     */
    public static void beginPrimaryWait() {
        synchronized (lock) {
            primaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    /**
     * Testing the flag before synchronizing skips the lock when no primary wait began. Clearing
     * the flag after the notify is harmless, because woken threads cannot resume until this block
     * releases the lock.
     */
    public static void endPrimaryWait() {
        if(primaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                primaryWaiting = false;
            }
        }
    }

    // Returns true when notified before the timeout elapsed.
    public static boolean waitShortPeriod() {
        // startTime is taken before the lock is acquired, so time spent blocked on entry counts
        // toward the 500 ms.
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            shortWaiting = true;
            try {
                long left;
                // left is recomputed on each pass, so a spurious wake-up at 180 ms waits again for
                // 320 ms. Once left reaches 0 or less, the loop stops instead of calling wait(0),
                // which would block without limit.
                while (shortWaiting && (left = 500L - (System.currentTimeMillis() - startTime)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // A cleared flag means endShortWait ended the wait. Ending it at 320 ms returns true, and
        // running the full 500 ms returns false. Another end call or a spurious wake-up does not
        // end the wait, and an interrupt returns false.
        return !shortWaiting;
    }

    /**
     * Clearing shortWaiting inside the lock is what makes the loop in waitShortPeriod exit and
     * return true.
     */
    public static void endShortWait() {
        if(shortWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                shortWaiting = false;
            }
        }
    }

    /**
     * Same one-shot 2000 ms wait as beginPrimaryWait, tracked by secondaryWaiting.
     */
    public static void beginSecondaryWait() {
        synchronized (lock) {
            secondaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endSecondaryWait() {
        if(secondaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                secondaryWaiting = false;
            }
        }
    }

    /**
     * One-shot 2000 ms wait, tracked by tertiaryWaiting. Any notify on the shared lock wakes it.
     */
    public static void beginTertiaryWait() {
        synchronized (lock) {
            tertiaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endTertiaryWait() {
        if(tertiaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                tertiaryWaiting = false;
            }
        }
    }

    /**
     * Waits with no timeout, so it returns only on a notifyAll on this lock (from any end call or
     * resetAllAndRelease), on an interrupt, or on a spurious wake-up.
     */
    public static void beginIndefiniteWait() {
        synchronized (lock) {
            indefiniteWaiting = true;
            try {
                lock.wait();
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endIndefiniteWait() {
        if(indefiniteWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                indefiniteWaiting = false;
            }
        }
    }

    /**
     * One-shot 2000 ms wait, tracked by quaternaryWaiting.
     */
    public static void beginQuaternaryWait() {
        synchronized (lock) {
            quaternaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endQuaternaryWait() {
        if(quaternaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                quaternaryWaiting = false;
            }
        }
    }

    /**
     * One-shot 2000 ms wait, tracked by quinaryWaiting.
     */
    public static void beginQuinaryWait() {
        synchronized (lock) {
            quinaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endQuinaryWait() {
        if(quinaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                quinaryWaiting = false;
            }
        }
    }

    /**
     * One-shot 2000 ms wait, tracked by senaryWaiting.
     */
    public static void beginSenaryWait() {
        synchronized (lock) {
            senaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endSenaryWait() {
        if(senaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                senaryWaiting = false;
            }
        }
    }

    /**
     * One-shot 2000 ms wait, tracked by septenaryWaiting.
     */
    public static void beginSeptenaryWait() {
        synchronized (lock) {
            septenaryWaiting = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endSeptenaryWait() {
        if(septenaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                septenaryWaiting = false;
            }
        }
    }

    /**
     * Same deadline loop as waitShortPeriod with a 7000 ms limit. It returns true only when
     * extendedWaiting was cleared before the deadline.
     */
    public static boolean waitExtended() {
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            extendedWaiting = true;
            try {
                long left;
                while (extendedWaiting && (left = 7000L - (System.currentTimeMillis() - startTime)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // A flag cleared by resetAllAndRelease also yields true here, because only the flag is
        // checked.
        return !extendedWaiting;
    }

    public static void endExtendedWait() {
        if(extendedWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                extendedWaiting = false;
            }
        }
    }

    // Returns false only when the progress counter did not advance during the wait.
    public static boolean waitForProgress() {
        // With no Progress.current, the baseline is 0.
        progressBaseline = Progress.current != null?Progress.current.count:0;
        synchronized (lock) {
            progressWaiting = true;
            try {
                // A single 3000 ms wait with no loop, so any notifyAll on the lock ends it early.
                lock.wait(3000L);
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // True when Progress.current is null after the wait, or when count rose above the
        // baseline. With a baseline of 4, a count of 5 gives true and a count of 4 gives false.
        return Progress.current != null && Progress.current.count <= progressBaseline?false:true;
    }

    /**
     * Ends waitForProgress, whose flag is progressWaiting. The result of that wait still depends
     * only on the counter, not on this call.
     */
    public static void endPollingWait() {
        if(progressWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                progressWaiting = false;
            }
        }
    }

    /**
     * One-shot wait like beginPrimaryWait, but with a 3000 ms limit.
     */
    public static void beginLateWait() {
        synchronized (lock) {
            lateWaiting = true;
            try {
                lock.wait(3000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endLateWait() {
        if(lateWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                lateWaiting = false;
            }
        }
    }

    /**
     * Deadline loop with a 5000 ms limit. True means mediumWaiting was cleared before the deadline
     * ran out.
     */
    public static boolean waitMedium() {
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            mediumWaiting = true;
            try {
                long left;
                while (mediumWaiting && (left = 5000L - (System.currentTimeMillis() - startTime)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException ignored) {
                ;
            }
        }

        return !mediumWaiting;
    }

    public static void endMediumWait() {
        if(mediumWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                mediumWaiting = false;
            }
        }
    }

    // A pending abort request is consumed and reported as a failed wait.
    public static boolean waitLong() {
        if (20000L < 0L) {
            synchronized (lock) {
                longWaiting = true;
                try {
                    lock.wait();
                } catch (InterruptedException ignored) {
                    ;
                }
            }

            if(ActionFlags.aborted) {
                ActionFlags.aborted = false;
                return false;
            } else {
                return true;
            }
        } else {
            long startTime = System.currentTimeMillis();
            synchronized (lock) {
                longWaiting = true;
                try {
                    long left;
                    // Same loop as waitShortPeriod with a 20000 ms limit. ActionFlags.aborted is
                    // read only after the loop, so setting it does not end the wait by itself.
                    while (longWaiting && (left = 20000L - (System.currentTimeMillis() - startTime)) > 0L) {
                        lock.wait(left);
                    }
                } catch (InterruptedException ignored) {
                    ;
                }
            }

            // An abort takes precedence over an end call. Clearing it here means the next long wait
            // does not see the same abort.
            if(ActionFlags.aborted) {
                ActionFlags.aborted = false;
                return false;
            } else {
                // This is true only when endLongWait ended the wait before the 20000 ms limit.
                return !longWaiting;
            }
        }
    }

    /**
     * Clears longWaiting under the lock, which lets the loop in waitLong exit and, with no abort
     * pending, return true.
     */
    public static void endLongWait() {
        if(longWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                longWaiting = false;
            }
        }
    }

    /**
     * One-shot wait of at most 500 ms, tracked by briefSecondaryWaiting.
     */
    public static void beginBriefSecondaryWait() {
        synchronized (lock) {
            briefSecondaryWaiting = true;
            try {
                lock.wait(500L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endBriefSecondaryWait() {
        if(briefSecondaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
                briefSecondaryWaiting = false;
            }
        }
    }

    /**
     * For each name in Party.memberNames, the first proxy in World.playerProxies with that name
     * decides the result, and later proxies with the same name are ignored. A missing proxy, a
     * proxy with no player, or a distance over 100 from the local player returns false at once. An
     * empty member list gives true.
     */
    public static boolean allPeersNearby() {
        for(int iter = 0; iter < Party.memberNames.size(); ++iter) {
            String name = (String)Party.memberNames.elementAt(iter);
            boolean found = false;

            for(int i2 = 0; i2 < World.playerProxies.size(); ++i2) {
                PlayerProxy proxy = (PlayerProxy)World.playerProxies.elementAt(i2);
                if(proxy.name.equals(name)) {
                    found = true;
                    // A distance of exactly 100 still counts as nearby, because the test is
                    // strictly greater than.
                    if(proxy.player == null || Geometry.distance(Player.getInstance().posX, Player.getInstance().posY, proxy.player.posX, proxy.player.posY) > 100) {
                        return false;
                    }
                    break;
                }
            }

            if(!found) {
                return false;
            }
        }

        return true;
    }

    /**
     * Matches names only, with no check of player or position. It returns false at the first
     * member that has no proxy, and true for an empty member list.
     */
    public static boolean allPeersPresent() {
        for(int iter = 0; iter < Party.memberNames.size(); ++iter) {
            String name = (String)Party.memberNames.elementAt(iter);
            boolean found = false;

            for(int i = 0; i < World.playerProxies.size(); ++i) {
                PlayerProxy proxy = (PlayerProxy)World.playerProxies.elementAt(i);
                if(proxy.name.equals(name)) {
                    found = true;
                    break;
                }
            }

            if(!found) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns at once when there is no party. The check runs before each 2000 ms sleep, so the
     * call can overrun timeout by up to one sleep: with a timeout of 5000, checks happen at about
     * 0, 2000, 4000 and 6000 ms, and a timeout of 0 checks only once.
     */
    public static void waitForPeers(long timeout) {
        try {
            if(Party.current == null) {
                return;
            }

            long e = System.currentTimeMillis();

            while(!allPeersNearby() && System.currentTimeMillis() - e < timeout) {
                Thread.sleep(2000L);
            }
        } catch (Throwable thrown) {
            // Any throwable, including InterruptedException from the sleep, propagates unchanged
            // through rethrow without being declared.
            throw rethrow(thrown);
        }

    }

    // Polls until every party member is in the scene with a player attached, for at most five minutes.
    public static void waitForPeersNearby() throws InterruptedException {
        if(Party.current == null) {
            return;
        }

        long startTime = System.currentTimeMillis();
        while(true) {
            boolean allPlaced = true;

            // Including allPlaced in the loop condition stops the scan at the first member that
            // fails. Unlike allPeersNearby, there is no distance test.
            for(int iter = 0; allPlaced && iter < Party.memberNames.size(); ++iter) {
                String name = (String)Party.memberNames.elementAt(iter);
                boolean found = false;

                for(int i2 = 0; i2 < World.playerProxies.size(); ++i2) {
                    PlayerProxy proxy = (PlayerProxy)World.playerProxies.elementAt(i2);
                    if(proxy.name.equals(name)) {
                        found = true;
                        if(proxy.player == null) {
                            allPlaced = false;
                        }
                        break;
                    }
                }

                if(!found) {
                    allPlaced = false;
                }
            }

            // Success is seen before any sleep, and the 300000 ms limit is tested only after a
            // full scan, so the last wait can run about 2000 ms past it.
            if(allPlaced || System.currentTimeMillis() - startTime >= 300000L) {
                return;
            }

            Thread.sleep(2000L);
        }

    }

    public static void waitForPeersPresentTimed() throws InterruptedException {
        if(Party.current == null) {
            return;
        }

        // Polls allPeersPresent with a 60000 ms limit. The sleep sits in the for update, so it
        // runs only after a failed check that is still within the limit.
        for(long startTime = System.currentTimeMillis(); !allPeersPresent() && System.currentTimeMillis() - startTime < 60000L; Thread.sleep(2000L)) {
            ;
        }

    }

    public static void resetAllAndRelease() {
        // The notify comes after the flags are cleared. It wakes every thread waiting on the
        // lock, whatever wait it began. The lock and progressBaseline are kept.
        shortWaiting = false;
        secondaryWaiting = false;
        tertiaryWaiting = false;
        quaternaryWaiting = false;
        quinaryWaiting = false;
        senaryWaiting = false;
        indefiniteWaiting = false;
        primaryWaiting = false;
        septenaryWaiting = false;
        pendingWait = false;
        extendedWaiting = false;
        progressWaiting = false;
        lateWaiting = false;
        mediumWaiting = false;
        longWaiting = false;
        briefSecondaryWaiting = false;
        // Waiters woken here find their flags false. The deadline loops in waitShortPeriod,
        // waitExtended, waitMedium and waitLong therefore exit and report true, except that
        // waitLong returns false when an abort is pending.
        synchronized (lock) {
            lock.notifyAll();
        }
        AutoTask.active = false;
        AutoTask.halt();
    }

    /**
     * Clears the flags and progressBaseline and drops the lock without sending any notify.
     */
    public static void clearState() {
        primaryWaiting = false;
        pendingWait = false;
        shortWaiting = false;
        secondaryWaiting = false;
        tertiaryWaiting = false;
        indefiniteWaiting = false;
        quaternaryWaiting = false;
        quinaryWaiting = false;
        senaryWaiting = false;
        septenaryWaiting = false;
        extendedWaiting = false;
        progressWaiting = false;
        lateWaiting = false;
        mediumWaiting = false;
        longWaiting = false;
        briefSecondaryWaiting = false;
        lock = null;
        progressBaseline = 0;
    }

    /**
     * Same effect as clearState: flags cleared, lock set to null, baseline reset to 0.
     */
    public static void clears() {
        primaryWaiting = false;
        pendingWait = false;
        shortWaiting = false;
        secondaryWaiting = false;
        tertiaryWaiting = false;
        indefiniteWaiting = false;
        quaternaryWaiting = false;
        quinaryWaiting = false;
        senaryWaiting = false;
        septenaryWaiting = false;
        extendedWaiting = false;
        progressWaiting = false;
        lateWaiting = false;
        mediumWaiting = false;
        longWaiting = false;
        briefSecondaryWaiting = false;
        lock = null;
        progressBaseline = 0;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at runtime. The
        // RuntimeException return type lets callers write throw rethrow(thrown).
        throw (T) thrown;
    }

    static {
        // Runs once when the class loads. Static.regClass runs first, then cinitclone creates the
        // lock that every wait method needs.
        Static.regClass(32);
        cinitclone();
    }
}
