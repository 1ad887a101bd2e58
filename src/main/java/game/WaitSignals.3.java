package game;

/**
 * Flag-guarded wait/notify pairs on one shared lock, plus polling helpers that
 * wait until every party member is present in the scene.
 */
public final class WaitSignals {
    private static boolean primaryWaiting;
    public static boolean shortWaiting;
    private static boolean secondaryWaiting;
    private static boolean tertiaryWaiting;
    private static boolean indefiniteWaiting;
    private static boolean quaternaryWaiting;
    private static boolean quinaryWaiting;
    private static boolean senaryWaiting;
    private static boolean septenaryWaiting;
    private static boolean extendedWaiting;
    private static boolean progressWaiting;
    private static boolean lateWaiting;
    private static boolean mediumWaiting;
    private static boolean longWaiting;
    private static boolean briefSecondaryWaiting;
    private static Object lock;
    private static int progressBaseline;
    public static boolean pendingWait;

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
        // A fresh lock replaces the old one, so threads still waiting on the previous lock are not
        // woken by later end calls.
        lock = new Object();
    }

    public static void cinitclone() {
        InitRegistry.register(34);
        resetFlags();
    }

    /**
     * The timed begin waits block for at most their timeout, 2000 ms here. Any notifyAll on the
     * shared lock, from any end method, ends them early. An interrupt also ends the wait early and
     * is swallowed.
     */
    public static void beginPrimaryWait() {
        primaryWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(2000L);
            } catch (InterruptedException ignored) {
                ;
            }

        }
    }

    public static void endPrimaryWait() {
        // An end call with its flag unset does nothing. The flag is cleared only after the notify,
        // so repeated end calls after one begin notify once.
        if(primaryWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }

            primaryWaiting = false;
        }
    }

    // Returns true when notified before the timeout elapsed.
    public static boolean waitShortPeriod() {
        shortWaiting = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(500L);
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // Elapsed time below the timeout is read as an early wake-up. Waking at 320 ms returns
        // true, and running the full 500 ms returns false. A spurious wake-up or an interrupt also
        // counts as early.
        return System.currentTimeMillis() - startTime < 500L;
    }

    public static void endShortWait() {
        if(shortWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }

            shortWaiting = false;
        }
    }

    public static void beginSecondaryWait() {
        secondaryWaiting = true;
        synchronized (lock) {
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
            }

            secondaryWaiting = false;
        }
    }

    public static void beginTertiaryWait() {
        tertiaryWaiting = true;
        synchronized (lock) {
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
            }

            tertiaryWaiting = false;
        }
    }

    public static void beginIndefiniteWait() {
        synchronized (lock) {
            indefiniteWaiting = true;
            try {
                // There is no timeout, so this returns only after a notify on the lock, such as an
                // end call or resetAllAndRelease, an interrupt or a spurious wake-up.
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
            }

            indefiniteWaiting = false;
        }
    }

    public static void beginQuaternaryWait() {
        quaternaryWaiting = true;
        synchronized (lock) {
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
            }

            quaternaryWaiting = false;
        }
    }

    public static void beginQuinaryWait() {
        quinaryWaiting = true;
        synchronized (lock) {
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
            }

            quinaryWaiting = false;
        }
    }

    public static void beginSenaryWait() {
        senaryWaiting = true;
        synchronized (lock) {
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
            }

            senaryWaiting = false;
        }
    }

    public static void beginSeptenaryWait() {
        septenaryWaiting = true;
        synchronized (lock) {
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
            }

            septenaryWaiting = false;
        }
    }

    public static boolean waitExtended() {
        extendedWaiting = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(7000L);
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // Same rule as waitShortPeriod, with a 7000 ms limit.
        return System.currentTimeMillis() - startTime < 7000L;
    }

    public static void endExtendedWait() {
        if(extendedWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }

            extendedWaiting = false;
        }
    }

    // Returns false only when the progress counter did not advance during the wait.
    public static boolean waitForProgress() {
        // The baseline is taken before the flag is set and the wait starts. With no current
        // progress object, the baseline is 0.
        progressBaseline = Progress.current != null?Progress.current.count:0;
        progressWaiting = true;
        synchronized (lock) {
            try {
                lock.wait(3000L);
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // With a baseline of 5, a count still at 5 gives false and a count of 6 gives true. If
        // Progress.current is null after the wait, the result is true.
        return Progress.current != null && Progress.current.count <= progressBaseline?false:true;
    }

    public static void endPollingWait() {
        if(progressWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }

            progressWaiting = false;
        }
    }

    public static void beginLateWait() {
        lateWaiting = true;
        synchronized (lock) {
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
            }

            lateWaiting = false;
        }
    }

    public static boolean waitMedium() {
        mediumWaiting = true;
        long startTime = System.currentTimeMillis();
        synchronized (lock) {
            try {
                lock.wait(5000L);
            } catch (InterruptedException ignored) {
                ;
            }
        }

        // Same rule as waitShortPeriod, with a 5000 ms limit.
        return System.currentTimeMillis() - startTime < 5000L;
    }

    public static void endMediumWait() {
        if(mediumWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }

            mediumWaiting = false;
        }
    }

    // A pending abort request is consumed and reported as a failed wait.
    public static boolean waitLong() {
        longWaiting = true;
        if (20000L < 0L) {
            synchronized (lock) {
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
                try {
                    lock.wait(20000L);
                } catch (InterruptedException ignored) {
                    ;
                }
            }

            // An abort takes precedence over timing. Clearing it here means the next long wait
            // does not see the same abort.
            if(ActionFlags.aborted) {
                ActionFlags.aborted = false;
                return false;
            } else {
                // This is true only when woken before the 20000 ms limit.
                return System.currentTimeMillis() - startTime < 20000L;
            }
        }
    }

    public static void endLongWait() {
        if(longWaiting) {
            synchronized (lock) {
                lock.notifyAll();
            }

            longWaiting = false;
        }
    }

    public static void beginBriefSecondaryWait() {
        briefSecondaryWaiting = true;
        synchronized (lock) {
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
            }

            briefSecondaryWaiting = false;
        }
    }

    /**
     * This returns true only if every member name has a proxy with an attached player within
     * distance 100 of the local player. Only the first proxy with a matching name is checked. An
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
     * This only checks that each member name has a proxy. Attached players and distance are
     * ignored. An empty member list gives true.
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

    public static void waitForPeers(long timeout) {
        try {
            // Without a party there is nothing to wait for, so this returns at once.
            if(Party.current == null) {
                return;
            }

            long e = System.currentTimeMillis();

            // The check runs every 2000 ms, so the total can overshoot the timeout. With 5000 ms,
            // checks land near 0, 2000, 4000 and 6000 ms.
            while(!allPeersNearby() && System.currentTimeMillis() - e < timeout) {
                Thread.sleep(2000L);
            }
        } catch (Throwable thrown) {
            // Any throwable, including InterruptedException from the sleep, leaves unwrapped even
            // though the method declares none.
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

            // Once one member is missing or has no player, the remaining names are not scanned for
            // this round.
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

        // This polls every 2000 ms for at most one minute and checks presence only, not attached
        // players.
        for(long startTime = System.currentTimeMillis(); !allPeersPresent() && System.currentTimeMillis() - startTime < 60000L; Thread.sleep(2000L)) {
            ;
        }

    }

    public static void resetAllAndRelease() {
        // The notify comes before the flags are cleared. It wakes every thread waiting on the
        // lock, whatever wait it began. The lock and progressBaseline are kept.
        synchronized (lock) {
            lock.notifyAll();
        }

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
        // Releasing waiters also stops the auto task.
        AutoTask.active = false;
        AutoTask.halt();
    }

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
        // With the lock set to null, resetFlags must run again before any begin, end or release
        // call on the lock.
        lock = null;
        progressBaseline = 0;
    }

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
        // Same rule as clearState: resetFlags must run before the lock is used again.
        lock = null;
        progressBaseline = 0;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates as is. The
        // RuntimeException return type only lets callers write throw rethrow(...). The method
        // never returns normally.
        throw (T) thrown;
    }

    static {
        Static.regClass(32);
        // This runs at class load, so the lock exists before any wait or end method is first
        // called.
        cinitclone();
    }
}
