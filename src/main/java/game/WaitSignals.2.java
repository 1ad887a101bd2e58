/*
 * Lets threads pause at named wait points on one monitor object held in lock, and lets other
 * threads release them. A waitForX method sets its volatile pendingX flag while holding the
 * monitor and then waits. The matching signalX calls notifyAll only if that flag is set, and
 * clears it. Some waits loop on their flag until a deadline and report whether it was cleared.
 * Others end on any notify or when their time runs out. releaseAll, resetAll, reset and clears
 * disarm every flag, and reset and clears also null the monitor until resetAll builds a new one. A
 * second group polls the group and scene player lists every 2000 ms until members are listed,
 * placed or in range, or a time cap passes.
 */
package game;

/**
 * Named wait points on one shared lock. Each waitFor method marks its flag and
 * blocks on the lock; the matching signal method wakes the waiters only while that
 * flag is set.
 */
public final class WaitSignals {
    /**
     * A pendingX flag is true from the moment its waitForX sets it until a signal, releaseAll or
     * one of the reset methods clears it. Being volatile lets signal methods read it without
     * holding the lock and still see the latest write.
     */
    private static volatile boolean pendingA;
    public static boolean flagA;
    public static volatile boolean pendingB;
    private static volatile boolean pendingD;
    private static volatile boolean pendingE;
    private static volatile boolean pendingF;
    private static volatile boolean pendingG;
    private static volatile boolean pendingH;
    private static volatile boolean pendingI;
    private static volatile boolean pendingJ;
    private static volatile boolean pendingK;
    private static volatile boolean pendingL;
    private static volatile boolean pendingM;
    private static volatile boolean pendingN;
    private static volatile boolean pendingO;
    private static volatile boolean pendingP;
    /**
     * Every wait and signal method synchronizes on whatever object this holds at call time.
     * resetAll replaces it, and reset and clears set it to null.
     */
    private static Object lock;
    /**
     * The counter value captured when waitForStateChange starts. It is 0 when GameState.current
     * was null then.
     */
    private static int baseline;

    static {
        Static.regClass(32);
        // The first lock is created here, through resetAll, before any wait or signal can run.
        cinitclone();
    }

    public static void resetAll() {
        pendingA = false;
        flagA = false;
        pendingB = false;
        pendingD = false;
        pendingE = false;
        pendingF = false;
        pendingG = false;
        pendingH = false;
        pendingI = false;
        pendingJ = false;
        pendingK = false;
        pendingL = false;
        pendingM = false;
        pendingN = false;
        pendingO = false;
        pendingP = false;
        // A fresh lock is created here. Threads still waiting on the previous one are woken
        // first, so they do not stay blocked on a lock that later signals never reach.
        Object previous = lock;
        lock = new Object();
        if (previous != null) {
            synchronized (previous) {
                previous.notifyAll();
            }
        }
    }

    public static void cinitclone() {
        ClassTracker.mark(34);
        // Because the field starts out null, any wait method would synchronize on null without
        // this call.
        resetAll();
    }

    public static void waitForA() {
        // There is no loop and no recheck of the flag. The wait ends after 2000 ms, on any
        // notifyAll on the lock, or on an interrupt, and the caller cannot tell which. pendingA
        // stays true after a timeout.
        synchronized (lock) {
            pendingA = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalA() {
        // When the flag is not set, this returns without touching the lock. A signal sent before
        // the waiter has set its flag is therefore lost, not stored.
        if (pendingA) {
            synchronized (lock) {
                // The lock is shared, so this wakes every thread waiting at any point, not only
                // waitForA callers. Timed waits elsewhere end early unless they recheck their flag.
                lock.notifyAll();
                pendingA = false;
            }
        }
    }

    /** Returns true if signalled before the timeout ran out. */
    public static boolean waitForB() {
        // Time is taken before the monitor is acquired, so any wait to acquire it counts against
        // the 500 ms.
        long t = System.currentTimeMillis();
        synchronized (lock) {
            pendingB = true;
            try {
                long left;
                // Example: signalA wakes this thread after 200 ms. pendingB is still true, so left
                // is 300 and the thread waits again. At 500 ms left reaches 0, and the loop exits
                // with pendingB still true.
                while (pendingB && (left = 500L - (System.currentTimeMillis() - t)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        // The flag stands in for the signal. Only signalB, which clears it, gives true. A signal
        // sent for another wait point does not end the wait, and an interrupt gives false.
        if (!pendingB) {
            // releaseAll and resetAll also clear pendingB before notifying, so they too make this
            // return true.
            return true;
        } else {
            // pendingB stays set, so a later signalB will still notify the lock.
            return false;
        }
    }

    public static void signalB() {
        if (pendingB) {
            synchronized (lock) {
                // Clearing after notifyAll is safe. Woken waiters must reacquire the monitor,
                // which is held until the flag is cleared, so they always see it false.
                lock.notifyAll();
                pendingB = false;
            }
        }
    }

    /**
     * This is the same single timed wait as waitForA. A pendingD left set by a timeout still lets
     * a later signalD wake every waiter on the lock.
     */
    public static void waitForD() {
        synchronized (lock) {
            pendingD = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalD() {
        if (pendingD) {
            synchronized (lock) {
                lock.notifyAll();
                pendingD = false;
            }
        }
    }

    public static void waitForE() {
        synchronized (lock) {
            pendingE = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalE() {
        if (pendingE) {
            synchronized (lock) {
                lock.notifyAll();
                pendingE = false;
            }
        }
    }

    public static void waitForJ() {
        synchronized (lock) {
            pendingJ = true;
            try {
                // There is no timeout here. Only a notify on the lock, from any signal method,
                // releaseAll or resetAll, or an interrupt ends this wait.
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalJ() {
        if (pendingJ) {
            synchronized (lock) {
                lock.notifyAll();
                pendingJ = false;
            }
        }
    }

    public static void waitForF() {
        synchronized (lock) {
            pendingF = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalF() {
        if (pendingF) {
            synchronized (lock) {
                lock.notifyAll();
                pendingF = false;
            }
        }
    }

    public static void waitForG() {
        synchronized (lock) {
            pendingG = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalG() {
        if (pendingG) {
            synchronized (lock) {
                lock.notifyAll();
                pendingG = false;
            }
        }
    }

    public static void waitForH() {
        synchronized (lock) {
            pendingH = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalH() {
        if (pendingH) {
            synchronized (lock) {
                lock.notifyAll();
                pendingH = false;
            }
        }
    }

    public static void waitForI() {
        synchronized (lock) {
            pendingI = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalI() {
        if (pendingI) {
            synchronized (lock) {
                lock.notifyAll();
                pendingI = false;
            }
        }
    }

    /**
     * Returns true only if signalK ends the wait within 7000 ms.
     */
    public static boolean waitForK() {
        // This uses the same deadline loop as waitForB. For example, a wake at 3000 ms by another
        // signal leaves left at 4000 for the next wait.
        long t = System.currentTimeMillis();
        synchronized (lock) {
            pendingK = true;
            try {
                long left;
                while (pendingK && (left = 7000L - (System.currentTimeMillis() - t)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        // releaseAll and resetAll clear pendingK too, so they also lead to true.
        if (!pendingK) {
            return true;
        } else {
            return false;
        }
    }

    public static void signalK() {
        if (pendingK) {
            synchronized (lock) {
                lock.notifyAll();
                pendingK = false;
            }
        }
    }

    /** Returns false only if the state counter exists and did not grow while waiting. */
    public static boolean waitForStateChange() {
        // The baseline is read before taking the lock, so a counter change that happens before the
        // monitor is acquired already counts as growth.
        baseline = GameState.current != null ? GameState.current.counter : 0;
        synchronized (lock) {
            pendingL = true;
            try {
                // This is a single wait that no flag check repeats. signalL, any other notify or
                // 3000 ms ends it. The result comes from the counter, not from pendingL.
                lock.wait(3000L);
            } catch (InterruptedException e) {
            }
        }
        // Example: baseline 5 and counter still 5 gives false, while counter 6 gives true. If
        // GameState.current is null at the end, the result is true.
        if (GameState.current != null && GameState.current.counter <= baseline) {
            return false;
        } else {
            return true;
        }
    }

    public static void signalL() {
        if (pendingL) {
            synchronized (lock) {
                lock.notifyAll();
                pendingL = false;
            }
        }
    }

    public static void waitForM() {
        synchronized (lock) {
            pendingM = true;
            try {
                lock.wait(3000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalM() {
        if (pendingM) {
            synchronized (lock) {
                lock.notifyAll();
                pendingM = false;
            }
        }
    }

    /**
     * Returns true only if signalN ends the wait within 5000 ms.
     */
    public static boolean waitForN() {
        long t = System.currentTimeMillis();
        synchronized (lock) {
            pendingN = true;
            try {
                long left;
                // Example: if another signal wakes this thread at 1200 ms, left becomes 3800. Only
                // a cleared pendingN or the 5000 ms deadline ends the loop.
                while (pendingN && (left = 5000L - (System.currentTimeMillis() - t)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException e) {
            }
        }
        if (!pendingN) {
            return true;
        } else {
            return false;
        }
    }

    public static void signalN() {
        if (pendingN) {
            synchronized (lock) {
                lock.notifyAll();
                pendingN = false;
            }
        }
    }

    /** Returns false if the wait was cancelled or timed out. */
    public static boolean waitForO() {
        final long timeout = 20000L;
        if (timeout < 0L) {
            synchronized (lock) {
                pendingO = true;
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (WaitControl.cancelled) {
                WaitControl.cancelled = false;
                return false;
            }
            return true;
        } else {
            // This branch is a deadline loop on pendingO, like waitForB.
            long t = System.currentTimeMillis();
            synchronized (lock) {
                pendingO = true;
                try {
                    long left;
                    // Example: another signal wakes this thread at 8000 ms while pendingO is still
                    // true. left becomes 12000, and the thread waits again.
                    while (pendingO && (left = timeout - (System.currentTimeMillis() - t)) > 0L) {
                        lock.wait(left);
                    }
                } catch (InterruptedException e) {
                }
            }
            // Cancellation is checked before pendingO, so it wins over a signal. The flag is
            // consumed here, so the next waitForO starts uncancelled.
            if (WaitControl.cancelled) {
                WaitControl.cancelled = false;
                return false;
            }
            // Only a signalO within 20000 ms that was not cancelled counts as true.
            if (!pendingO) {
                return true;
            } else {
                return false;
            }
        }
    }

    public static void signalO() {
        if (pendingO) {
            synchronized (lock) {
                lock.notifyAll();
                pendingO = false;
            }
        }
    }

    public static void waitForP() {
        synchronized (lock) {
            pendingP = true;
            try {
                lock.wait(500L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void signalP() {
        if (pendingP) {
            synchronized (lock) {
                lock.notifyAll();
                pendingP = false;
            }
        }
    }

    /** True when every group member is present, placed and within distance 100 of the local player. */
    public static boolean allInRange() {
        // An empty member list skips the loop, so the result is true.
        for (int i = 0; i < Group.memberNames.size(); i++) {
            String friend = (String) Group.memberNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < Scene.players.size(); j++) {
                PlayerEntry party = (PlayerEntry) Scene.players.elementAt(j);
                // The first entry whose name matches decides for that member. Later entries with
                // the same name are not checked.
                if (party.name.equals(friend)) {
                    found = true;
                    // A matching entry with no character, or one farther than 100 away, ends the
                    // whole check with false.
                    if (party.character != null && Geometry.distance(LocalPlayer.getInstance().posX, LocalPlayer.getInstance().posY, party.character.posX, party.character.posY) <= 100) {
                        // Leaving only the inner loop moves on to the next member name.
                        break;
                    }
                    return false;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static boolean allPresent() {
        for (int i = 0; i < Group.memberNames.size(); i++) {
            String friend = (String) Group.memberNames.elementAt(i);
            boolean found = false;
            for (int j = 0; j < Scene.players.size(); j++) {
                PlayerEntry party = (PlayerEntry) Scene.players.elementAt(j);
                if (party.name.equals(friend)) {
                    found = true;
                    // Unlike allInRange, a match counts here whether or not it has a character or
                    // a position.
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static void waitUntilReady(long maxWait) {
        try {
            // With no current group, this returns at once and checks no players.
            if (Group.current == null) {
                return;
            }
            long start = System.currentTimeMillis();
            while (!allInRange()) {
                // Time is checked after each failed test and before sleeping. For example, with
                // maxWait 5000 the tests run at about 0, 2000, 4000 and 6000 ms, and the method
                // returns silently after the last one fails. With maxWait 0 there is exactly one
                // test.
                if (System.currentTimeMillis() - start >= maxWait) {
                    return;
                }
                Thread.sleep(2000L);
            }
        } catch (InterruptedException e) {
            // sneakyThrow never returns. It rethrows the InterruptedException unchanged, so a
            // caller can receive it even though this method declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    public static void waitUntilAllPlaced() throws InterruptedException {
        // With no current group, this returns at once and checks no players.
        if (Group.current == null) {
            return;
        }
        long start = System.currentTimeMillis();
        boolean allPlaced = false;
        while (!allPlaced) {
            allPlaced = true;
            for (int i = 0; i < Group.memberNames.size(); i++) {
                String friend = (String) Group.memberNames.elementAt(i);
                boolean found = false;
                for (int j = 0; j < Scene.players.size(); j++) {
                    PlayerEntry party = (PlayerEntry) Scene.players.elementAt(j);
                    if (party.name.equals(friend)) {
                        found = true;
                        if (party.character == null) {
                            // Scanning continues with the next member, but this round already
                            // counts as not placed.
                            allPlaced = false;
                        }
                        break;
                    }
                }
                if (!found) {
                    // A missing member ends this round's scan early, since the result is already
                    // decided.
                    allPlaced = false;
                    break;
                }
            }
            if (allPlaced) {
                return;
            }
            // After 300000 ms the method returns just as it does on success. A caller cannot tell
            // a timeout from all members being placed.
            if (System.currentTimeMillis() - start >= 300000L) {
                return;
            }
            Thread.sleep(2000L);
        }
    }

    public static void waitUntilAllPresent() throws InterruptedException {
        if (Group.current == null) {
            return;
        }
        long start = System.currentTimeMillis();
        while (!allPresent()) {
            // Hitting the 60000 ms cap returns the same way as success.
            if (System.currentTimeMillis() - start >= 60000L) {
                return;
            }
            Thread.sleep(2000L);
        }
    }

    public static void releaseAll() {
        // The flags are cleared before the waiters are woken. After this, every signal method is a
        // no-op until a new wait sets its flag.
        pendingB = false;
        pendingD = false;
        pendingE = false;
        pendingF = false;
        pendingG = false;
        pendingH = false;
        pendingJ = false;
        pendingA = false;
        pendingI = false;
        flagA = false;
        pendingK = false;
        pendingL = false;
        pendingM = false;
        pendingN = false;
        pendingO = false;
        pendingP = false;
        // The lock object is kept, not replaced, so later waits still use it once flags are set
        // again.
        synchronized (lock) {
            lock.notifyAll();
        }
        // TaskRunner is stopped only after waiters have been woken and their flags cleared.
        TaskRunner.active = false;
        TaskRunner.stop();
    }

    public static void reset() {
        pendingA = false;
        flagA = false;
        pendingB = false;
        pendingD = false;
        pendingE = false;
        pendingF = false;
        pendingG = false;
        pendingH = false;
        pendingI = false;
        pendingJ = false;
        pendingK = false;
        pendingL = false;
        pendingM = false;
        pendingN = false;
        pendingO = false;
        pendingP = false;
        // Until resetAll runs again, any wait method synchronizes on null and throws
        // NullPointerException. Signal methods stay harmless, because their flags are false and
        // they skip the lock.
        lock = null;
        baseline = 0;
    }

    public static void clears() {
        pendingA = false;
        flagA = false;
        pendingB = false;
        pendingD = false;
        pendingE = false;
        pendingF = false;
        pendingG = false;
        pendingH = false;
        pendingI = false;
        pendingJ = false;
        pendingK = false;
        pendingL = false;
        pendingM = false;
        pendingN = false;
        pendingO = false;
        pendingP = false;
        // This has the same effect as reset, including the null lock that resetAll must replace.
        lock = null;
        baseline = 0;
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the exception passes through as is. At the call site T
        // is inferred as RuntimeException, so no throws clause is needed there.
        throw (T) thrown;
    }
}
