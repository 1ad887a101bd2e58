package unnamed;

/**
 * Every barrier waits and notifies on the same lock, so any release (or releaseAllAndReset) wakes
 * every waiting thread, whatever its flag. The flags decide whether a release call notifies at
 * all, and whether a timed boolean await goes on waiting.
 */
public final class SyncBarrier {

    private static volatile boolean waitingC;
    public static boolean paused;

    public static volatile boolean ready;         // B-flag
    private static volatile boolean waitingD;     // D-flag
    private static volatile boolean waitingE;     // E-flag
    private static volatile boolean waitingF;     // F-flag
    private static volatile boolean waitingG;     // G-flag
    private static volatile boolean waitingH;     // H-flag
    private static volatile boolean waitingI;     // I-flag
    private static volatile boolean waitingJ;     // J-flag: wait without timeout
    private static volatile boolean waitingK;     // K-flag
    private static volatile boolean waitingL;     // L-flag: compares Staging.current.count before and after the wait
    private static volatile boolean waitingM;     // M-flag
    private static volatile boolean waitingN;     // N-flag
    private static volatile boolean waitingO;     // O-flag
    private static volatile boolean waitingP;     // P-flag

    /**
     * Must be non-null before any await or release. After resetStatics() or clears() it is null,
     * and reaching synchronized (lock) throws NullPointerException until resetFlags() runs again.
     */
    private static Object lock;
    private static int lastCount;      // count seen before the L-flag wait

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static void resetFlags() {
        waitingC = false;
        paused = false;
        ready = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingG = false;
        waitingH = false;
        waitingI = false;
        waitingJ = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        waitingP = false;
        // A fresh lock is created here. Threads still waiting on the previous lock are woken
        // first, so they do not stay blocked on a lock that later releases never reach. Call this
        // only when nothing is waiting.
        Object previous = lock;
        lock = new Object();
        if (previous != null) {
            synchronized (previous) {
                previous.notifyAll();
            }
        }
    }

    public static void cinitclone() {
        ClassRegistry.register(34);
        resetFlags();
    }

    // ---- C-flag barrier (2s timeout) ----

    public static void awaitC() {
        // The flag is set before the wait so that a release arriving during the wait sees it. A
        // release made before this line finds the flag false and is not remembered.
        synchronized (lock) {
            waitingC = true;
            try {
                // An interrupt ends the wait early and is swallowed, so the caller cannot tell it
                // from a release or a timeout. The interrupt status stays cleared.
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseC() {
        // Notifies only when the matching await has raised its flag, then clears the flag. A
        // second release without a new await does nothing.
        if (waitingC) {
            synchronized (lock) {
            lock.notifyAll();
            waitingC = false;
        }
        }
    }

    // ---- B-flag barrier (500ms timeout) ----
    //   Returns: true = released before timeout, false = 500ms elapsed

    public static boolean awaitBriefB() {
        long t0 = System.currentTimeMillis();
        synchronized (lock) {
            ready = true;
            try {
                long left;
                while (ready && (left = 500L - (System.currentTimeMillis() - t0)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        // Success is judged by the flag, which releaseB clears. Released after 300 ms returns true
        // and a full 500 ms wait returns false; a release of another flag does not end the wait,
        // and an interrupt returns false.
        return !ready;
    }

    public static void releaseB() {
        if (ready) {
            synchronized (lock) {
            lock.notifyAll();
            ready = false;
        }
        }
    }

    // ---- D-flag barrier (2s timeout) ----

    public static void awaitD() {
        synchronized (lock) {
            waitingD = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseD() {
        if (waitingD) {
            synchronized (lock) {
            lock.notifyAll();
            waitingD = false;
        }
        }
    }

    // ---- E-flag barrier (2s timeout) ----

    public static void awaitE() {
        synchronized (lock) {
            waitingE = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseE() {
        if (waitingE) {
            synchronized (lock) {
                lock.notifyAll();
                waitingE = false;
            }
        }
    }

    // ---- J-flag: indefinite wait (no timeout) ----

    public static void awaitIndefiniteJ() {
        synchronized (lock) {
            waitingJ = true;
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseJ() {
        if (waitingJ) {
            synchronized (lock) {
                lock.notifyAll();
                waitingJ = false;
            }
        }
    }

    // ---- F-flag barrier (2s timeout) ----

    public static void awaitF() {
        synchronized (lock) {
            waitingF = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseF() {
        if (waitingF) {
            synchronized (lock) {
            lock.notifyAll();
            waitingF = false;
        }
        }
    }

    // ---- G-flag barrier (2s timeout) ----

    public static void awaitG() {
        synchronized (lock) {
            waitingG = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseG() {
        if (waitingG) {
            synchronized (lock) {
            lock.notifyAll();
            waitingG = false;
        }
        }
    }

    // ---- H-flag barrier (2s timeout) ----

    public static void awaitH() {
        synchronized (lock) {
            waitingH = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseH() {
        if (waitingH) {
            synchronized (lock) {
                lock.notifyAll();
                waitingH = false;
            }
        }
    }

    // ---- I-flag barrier (2s timeout) ----

    public static void awaitI() {
        synchronized (lock) {
            waitingI = true;
            try {
                lock.wait(2000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseI() {
        if (waitingI) {
            synchronized (lock) {
                lock.notifyAll();
                waitingI = false;
            }
        }
    }

    // ---- K-flag barrier (7s timeout) ----
    //   Returns: true = released before timeout, false = 7s elapsed

    public static boolean awaitLongK() {
        long t0 = System.currentTimeMillis();
        synchronized (lock) {
            waitingK = true;
            try {
                long left;
                while (waitingK && (left = 7000L - (System.currentTimeMillis() - t0)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        return !waitingK;
    }

    public static void releaseK() {
        if (waitingK) {
            synchronized (lock) {
                lock.notifyAll();
                waitingK = false;
            }
        }
    }

    // ---- L-flag: count barrier (3s timeout, checks Staging.current.count) ----
    //   Returns: false only when Staging.current exists and its count did not grow during the wait

    public static boolean awaitProgressL() {
        // With no Staging.current the baseline is 0.
        lastCount = Staging.current != null ? Staging.current.count : 0;
        synchronized (lock) {
            waitingL = true;
            try {
                lock.wait(3000);
            } catch (InterruptedException e) {
            }
        }
        // Returns true if Staging.current is null after the wait, even if it existed before. If it
        // was replaced during the wait, the new object's count is compared against the old
        // baseline.
        return Staging.current == null || Staging.current.count > lastCount;
    }

    public static void releaseL() {
        if (waitingL) {
            synchronized (lock) {
                lock.notifyAll();
                waitingL = false;
            }
        }
    }

    // ---- M-flag barrier (3s timeout) ----

    public static void awaitM() {
        synchronized (lock) {
            waitingM = true;
            try {
                lock.wait(3000);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseM() {
        if (waitingM) {
            synchronized (lock) {
                lock.notifyAll();
                waitingM = false;
            }
        }
    }

    // ---- N-flag barrier (5s timeout) ----
    //   Returns: true = released before timeout, false = 5s elapsed without release

    public static boolean awaitLongN() {
        long t0 = System.currentTimeMillis();
        synchronized (lock) {
            waitingN = true;
            try {
                long left;
                while (waitingN && (left = 5000L - (System.currentTimeMillis() - t0)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        return !waitingN;
    }

    public static void releaseN() {
        if (waitingN) {
            synchronized (lock) {
                lock.notifyAll();
                waitingN = false;
            }
        }
    }

    // ---- O-flag barrier (20s timeout) ----
    //   Returns: false if Interaction.cancelled was set (and clears it) or the wait timed out,
    //   true if released before timeout
    public static boolean awaitO() {
        // With this constant the timed branch always runs.
        long timeoutMs = 20000L;

        if (timeoutMs < 0L) {
            // Wait without timeout
            synchronized (lock) {
                waitingO = true;
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (Interaction.cancelled) {
                Interaction.cancelled = false;
                return false;
            }
            return true;
        } else {
            long t0 = System.currentTimeMillis();
            synchronized (lock) {
                waitingO = true;
                try {
                    long left;
                    while (waitingO && (left = timeoutMs - (System.currentTimeMillis() - t0)) > 0L) {
                        lock.wait(left);
                    }
                } catch (InterruptedException e) {
                }
            }
            // Cancellation is checked first, so a cancel returns false even when released.
            // Clearing it here keeps it from failing the next call.
            if (Interaction.cancelled) {
                Interaction.cancelled = false;
                return false;
            }
            return !waitingO;
        }
    }

    public static void releaseO() {
        if (waitingO) {
            synchronized (lock) {
                lock.notifyAll();
                waitingO = false;
            }
        }
    }

    // ---- P-flag barrier (500ms timeout) ----

    public static void awaitP() {
        synchronized (lock) {
            waitingP = true;
            try {
                lock.wait(500);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void releaseP() {
        if (waitingP) {
            synchronized (lock) {
                lock.notifyAll();
                waitingP = false;
            }
        }
    }

    // Returns true only when every name in WatchList.names has an entry with a position
    // within distance 100 of the player
    public static boolean allNamesNearby() {
        // An empty WatchList.names returns true.
        for (int i = 0; i < WatchList.names.size(); i++) {
            String name = (String) WatchList.names.elementAt(i);
            boolean found = false;
            for (int j = 0; j < World.entries.size(); j++) {
                Entry entry = (Entry) World.entries.elementAt(j);
                // Only the first entry with a matching name is judged; later entries with the same
                // name are ignored.
                if (entry.name.equals(name)) {
                    found = true;
                    // A distance of exactly 100 still counts as nearby. A matching entry with no
                    // position fails at once.
                    if (entry.position == null || Geometry.distance(Player.get().x, Player.get().y, entry.position.x, entry.position.y) > 100) return false;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    // Returns true only when every name in WatchList.names appears in World.entries by name.
    // Looser than allNamesNearby(): does NOT require a position or proximity.
    public static boolean allNamesPresent() {
        for (int i = 0; i < WatchList.names.size(); i++) {
            String targetName = (String) WatchList.names.elementAt(i);
            boolean found = false;
            for (int j = 0; j < World.entries.size(); j++) {
                Entry entry = (Entry) World.entries.elementAt(j);
                if (entry.name.equals(targetName)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    // Poll until all names are nearby or timeout exceeded
    public static void waitUntilNamesNearby(long timeoutMs) {
        try {
            if (WatchList.owner == null) return;
            long start = System.currentTimeMillis();
            while (!allNamesNearby()) {
                // The timeout is checked before each 2 s sleep, so the call can run up to about 2
                // s past timeoutMs. A timeoutMs of 0 or less gives a single check. On timeout it
                // returns quietly, so callers cannot tell it from success.
                if (System.currentTimeMillis() - start >= timeoutMs) break;
                Thread.sleep(2000L);
            }
        } catch (Throwable thrown) {
            // Rethrows InterruptedException and any other throwable unchanged without declaring
            // them, so this method's signature has no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Poll (2s intervals, 5min timeout) until every name has an entry with a position
    public static void waitUntilNamesResolved() throws InterruptedException {
        if (WatchList.owner == null) return;
        long startTime = System.currentTimeMillis();
        while (true) {
            boolean allResolved = true;
            for (int ni = 0; ni < WatchList.names.size(); ni++) {
                String name = (String) WatchList.names.elementAt(ni);
                boolean found = false;
                for (int ei = 0; ei < World.entries.size(); ei++) {
                    Entry entry = (Entry) World.entries.elementAt(ei);
                    if (entry.name.equals(name)) {
                        found = true;
                        if (entry.position == null) allResolved = false;
                        break;
                    }
                }
                if (!found) allResolved = false;
            }
            // 300000 ms is 5 minutes. Names that are missing or have no position both keep the
            // loop going. Unlike allNamesNearby(), every name is scanned before deciding.
            if (allResolved || System.currentTimeMillis() - startTime >= 300000) break;
            Thread.sleep(2000L);
        }
    }

    // Poll for presence-only in World.entries (2s intervals, 60s timeout)
    public static void waitUntilNamesPresent() throws InterruptedException {
        if (WatchList.owner == null) return;
        long startTime = System.currentTimeMillis();
        while (!allNamesPresent()) {
            if (System.currentTimeMillis() - startTime >= 60000) break;
            Thread.sleep(2000L);
        }
    }

    // Wakes all waiters and clears every flag
    public static void releaseAllAndReset() {
        // The flags are cleared before the waiters are woken, while the current lock is kept.
        // lastCount is left as it was, unlike resetStatics().
        ready = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingG = false;
        waitingH = false;
        waitingJ = false;
        waitingC = false;
        waitingI = false;
        paused = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        waitingP = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        Session.active = false;
        Session.reset();
    }

    public static void resetStatics() {
        waitingC = false;
        paused = false;
        ready = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingG = false;
        waitingH = false;
        waitingI = false;
        waitingJ = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        waitingP = false;
        // Leaves lock null, so resetFlags() must run before any await or release.
        lock = null;
        lastCount = 0;
    }

    public static void clears() {
        waitingC = false;
        paused = false;
        ready = false;
        waitingD = false;
        waitingE = false;
        waitingF = false;
        waitingG = false;
        waitingH = false;
        waitingI = false;
        waitingJ = false;
        waitingK = false;
        waitingL = false;
        waitingM = false;
        waitingN = false;
        waitingO = false;
        waitingP = false;
        lock = null;
        lastCount = 0;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, which lets checked exceptions pass
        // unchecked. The return type exists only so callers can write "throw sneakyThrow(...)";
        // the method never returns.
        throw (T) thrown;
    }
}
