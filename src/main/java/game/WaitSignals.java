/*
 * Pairs waitFor and notify methods on one shared monitor. A waiter sets its own volatile pending
 * flag while holding the lock and then waits; the matching notifier, if it sees the flag, calls
 * notifyAll and clears the flag. Since every pair shares the lock, each notify also rouses waiters
 * of the other pairs. The single-wait methods just return, while waitBriefly, waitForNetwork,
 * waitForReply and waitForResponse wait again until their own flag clears or their budget runs
 * out, and report which happened. resetFlags creates the lock and must run before any wait or
 * notify. Polling methods compare Party.memberNames with Roster.entries every 2000 ms until
 * members are present, placed or near, or a time limit passes.
 */
package game;

public final class WaitSignals {

    /**
     * Set by waitForDataLoad and cleared by notifyDataLoad or any reset method; volatile so that
     * notifier's unlocked check sees it.
     */
    private static volatile boolean loadPending;

    /**
     * Not volatile; this class only clears it, in resetFlags, resetAndNotify, releaseState and
     * clears.
     */
    public static boolean ready;

    /**
     * Public, unlike the other flags; waitBriefly loops while it is true and returns its negation.
     */
    public static volatile boolean briefPending;

    private static volatile boolean pagePending;

    private static volatile boolean renderPending;

    private static volatile boolean syncPending;

    private static volatile boolean savePending;

    private static volatile boolean loginPending;

    private static volatile boolean refreshPending;

    private static volatile boolean indefinitePending;

    private static volatile boolean networkPending;

    private static volatile boolean peerPending;

    private static volatile boolean dialogPending;

    private static volatile boolean replyPending;

    private static volatile boolean responsePending;

    private static volatile boolean tickPending;

    /**
     * The single monitor for every pair. resetFlags replaces it, and releaseState and clears set
     * it to null, so resetFlags must run again before the next wait or notify.
     */
    private static Object lock;

    /**
     * The PeerStore.latest version recorded when waitForPeerUpdate starts; 0 if there was none.
     */
    private static int lastPeerVersion;

    static {
        // Static.regClass runs first, then cinitclone builds the lock before any other method can
        // run.
        Static.regClass(32);
        cinitclone();
    }

    public static void resetFlags() {
        loadPending = false;
        ready = false;
        briefPending = false;
        pagePending = false;
        renderPending = false;
        syncPending = false;
        savePending = false;
        loginPending = false;
        refreshPending = false;
        indefinitePending = false;
        networkPending = false;
        peerPending = false;
        dialogPending = false;
        replyPending = false;
        responsePending = false;
        tickPending = false;
        // A new lock object is created here. Threads still waiting on the previous lock are woken
        // first, so they do not stay blocked on an object that later notifies never reach.
        Object previous = lock;
        lock = new Object();
        if (previous != null) {
            synchronized (previous) {
                previous.notifyAll();
            }
        }
    }

    public static void cinitclone() {
        // InitTracker.mark runs before resetFlags creates the lock and clears the flags.
        InitTracker.mark(34);
        resetFlags();
    }

    public static void waitForDataLoad() {
        synchronized (lock) {
            loadPending = true;
            try {
                // A single wait of at most 2000 ms. Any notifyAll on the shared lock ends it, and
                // after a timeout loadPending stays true until it is notified or cleared.
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifyDataLoad() {
        // The flag is read without the lock, so a call with no waiter takes no lock. The woken
        // thread cannot resume before this block exits, so clearing the flag after notifyAll still
        // comes first from its view.
        if (loadPending) {
            synchronized (lock) {
                lock.notifyAll();
                loadPending = false;
            }
            return;
        }
    }

    /**
     * Sets its flag while holding the lock, so a notifyBriefly that sees the flag cannot notify
     * until this thread is waiting.
     */
    public static boolean waitBriefly() {
        // The timestamp is taken before locking, so time spent blocked on the lock uses up part of
        // the 500 ms.
        long timestamp = System.currentTimeMillis();
        synchronized (lock) {
            briefPending = true;
            try {
                long left;
                // The remaining time is recomputed on each pass. For example, a notifyPageLoad at
                // 200 ms leaves briefPending set, so the thread waits again for the remaining 300
                // ms.
                while (briefPending && (left = 500L - (System.currentTimeMillis() - timestamp)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException interruptedException) {
            }
        }

        // True means notifyBriefly ended the wait; a wake by another signal on the shared lock
        // waits on. For example, notified at 120 ms gives true, and running the full 500 ms gives
        // false.
        if (!briefPending) {
            return true;
        }

        return false;
    }

    public static void notifyBriefly() {
        if (briefPending) {
            synchronized (lock) {
                lock.notifyAll();
                briefPending = false;
            }
            return;
        }
    }

    /**
     * Same single 2000 ms wait, keyed to pagePending.
     */
    public static void waitForPageLoad() {
        synchronized (lock) {
            pagePending = true;
            try {
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifyPageLoad() {
        if (pagePending) {
            synchronized (lock) {
                lock.notifyAll();
                pagePending = false;
            }
            return;
        }
    }

    /**
     * Same single 2000 ms wait, keyed to renderPending.
     */
    public static void waitForRender() {
        synchronized (lock) {
            renderPending = true;
            try {
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifyRender() {
        if (renderPending) {
            synchronized (lock) {
                lock.notifyAll();
                renderPending = false;
            }
            return;
        }
    }

    public static void waitIndefinitely() {
        synchronized (lock) {
            indefinitePending = true;
            try {
                // There is no timeout. It returns only on notifyAll on this lock object, on an
                // interrupt or on a spurious wakeup; resetFlags wakes it when it replaces the
                // lock.
                lock.wait();
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifyIndefinite() {
        if (indefinitePending) {
            synchronized (lock) {
                lock.notifyAll();
                indefinitePending = false;
            }
            return;
        }
    }

    /**
     * Single 2000 ms wait keyed to syncPending.
     */
    public static void waitForSync() {
        synchronized (lock) {
            syncPending = true;
            try {
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifySync() {
        if (syncPending) {
            synchronized (lock) {
                lock.notifyAll();
                syncPending = false;
            }
            return;
        }
    }

    /**
     * Single 2000 ms wait keyed to savePending.
     */
    public static void waitForSave() {
        synchronized (lock) {
            savePending = true;
            try {
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifySave() {
        if (savePending) {
            synchronized (lock) {
                lock.notifyAll();
                savePending = false;
            }
            return;
        }
    }

    /**
     * Single 2000 ms wait keyed to loginPending.
     */
    public static void waitForLogin() {
        synchronized (lock) {
            loginPending = true;
            try {
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifyLogin() {
        if (loginPending) {
            synchronized (lock) {
                lock.notifyAll();
                loginPending = false;
            }
            return;
        }
    }

    /**
     * Single 2000 ms wait keyed to refreshPending.
     */
    public static void waitForRefresh() {
        synchronized (lock) {
            refreshPending = true;
            try {
                lock.wait(2000L);
                return;
            } catch (InterruptedException interruptedException) {
                return;
            }
        }
    }

    public static void notifyRefresh() {
        if (refreshPending) {
            synchronized (lock) {
                lock.notifyAll();
                refreshPending = false;
            }
            return;
        }
    }

    public static boolean waitForNetwork() {
        long timestamp = System.currentTimeMillis();
        synchronized (lock) {
            networkPending = true;
            try {
                long left;
                // The same re-wait loop as waitBriefly, with a 7000 ms budget.
                while (networkPending && (left = 7000L - (System.currentTimeMillis() - timestamp)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException interruptedException) {
            }
        }

        // As in waitBriefly, true only means notifyNetwork ended the wait. A notify at 6500 ms
        // gives true, while 7000 ms or more gives false.
        if (!networkPending) {
            return true;
        }

        return false;
    }

    public static void notifyNetwork() {
        if (networkPending) {
            synchronized (lock) {
                lock.notifyAll();
                networkPending = false;
            }
            return;
        }
    }

    public static boolean waitForPeerUpdate() {
        // Snapshot the current version of PeerStore.latest before sleeping
        // This lets us detect if it was updated while we were waiting
        lastPeerVersion = (PeerStore.latest != null) ? PeerStore.latest.version : 0;
        synchronized (lock) {
            peerPending = true;
            try {
                // One wait of up to 3000 ms, not a loop, so a notify for any other pair ends it
                // early.
                lock.wait(3000L);
            } catch (InterruptedException interruptedException) {
            }
        }

        // Only report failure if the version did not advance while we were waiting
        if (PeerStore.latest != null && PeerStore.latest.version <= lastPeerVersion) {
            return false;
        }
        // Also reached when PeerStore.latest is null after the wait. For example, version 7 before
        // and 8 after gives true, while 7 after gives false.
        return true;
    }

    public static void notifyPeerUpdate() {
        if (peerPending) {
            synchronized (lock) {
                lock.notifyAll();
                peerPending = false;
            }
            return;
        }
    }

    public static void waitForDialog() {
        synchronized (lock) {
            dialogPending = true;
            try {
                // Single wait of up to 3000 ms; the method returns nothing, so callers cannot tell
                // a notify from a timeout.
                lock.wait(3000L);
            } catch (InterruptedException interruptedException) {
            }
        }
    }

    public static void notifyDialog() {
        if (dialogPending) {
            synchronized (lock) {
                lock.notifyAll();
                dialogPending = false;
            }
            return;
        }
    }

    public static boolean waitForReply() {
        long timestamp = System.currentTimeMillis();
        synchronized (lock) {
            replyPending = true;
            try {
                long left;
                // Timed loop with a 5000 ms budget. A notifyReply at 4000 ms gives true; another
                // pair's notify alone only restarts the wait for the time left.
                while (replyPending && (left = 5000L - (System.currentTimeMillis() - timestamp)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException interruptedException) {
            }
        }

        // True only if notifyReply ended the wait within 5000 ms.
        if (!replyPending) {
            return true;
        }

        return false;
    }

    public static void notifyReply() {
        if (replyPending) {
            synchronized (lock) {
                lock.notifyAll();
                replyPending = false;
            }
            return;
        }
    }

    public static boolean waitForResponse() {
        if (20000L < 0L) {
            synchronized (lock) {
                responsePending = true;
                try {
                    lock.wait();
                } catch (InterruptedException interruptedException) {
                }
            }

            if (RequestState.aborted) {
                RequestState.aborted = false;
                return false;
            }
            return true;
        }

        // Timed path: the same re-wait loop, with a 20000 ms budget.
        long timestamp = System.currentTimeMillis();
        synchronized (lock) {
            responsePending = true;
            try {
                long left;
                while (responsePending && (left = 20000L - (System.currentTimeMillis() - timestamp)) > 0L) {
                    lock.wait(left);
                }
            } catch (InterruptedException interruptedException) {
            }
        }

        // An abort overrides a notify and is consumed here, so the next call starts with the
        // flag cleared.
        if (RequestState.aborted) {
            RequestState.aborted = false;
            return false;
        } else if (!responsePending) {
            return true;
        }

        return false;
    }

    public static void notifyResponse() {
        if (responsePending) {
            synchronized (lock) {
                lock.notifyAll();
                responsePending = false;
            }
            return;
        }
    }

    public static void waitForTick() {
        synchronized (lock) {
            tickPending = true;
            try {
                // Waits at most 500 ms, the shortest single wait here.
                lock.wait(500L);
            } catch (InterruptedException interruptedException) {
            }
        }
    }

    public static void notifyTick() {
        if (tickPending) {
            synchronized (lock) {
                lock.notifyAll();
                tickPending = false;
            }
            return;
        }
    }

    public static boolean allNearby() {
        // For each member name, the first roster entry with that name decides. A null character or
        // a distance above 100 gives false, as does a name with no entry; an empty member list
        // gives true.
        for (int entIdx = 0; entIdx < Party.memberNames.size(); ++entIdx) {
            String want = (String)Party.memberNames.elementAt(entIdx);

            boolean found = false;
            for (int rIdx = 0; rIdx < Roster.entries.size(); ++rIdx) {
                RosterEntry r = (RosterEntry)Roster.entries.elementAt(rIdx);
                if (r.name.equals(want)) {
                    if (r.character == null) return false;
                    // Actor.getInstance() is read twice. A distance of exactly 100 still passes.
                    int dist = MathUtils.distance(Actor.getInstance().posX, Actor.getInstance().posY, r.character.posX, r.character.posY);
                    if (dist > 100) return false;
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    /**
     * Checks only that each member name matches some roster entry; characters and distances are
     * ignored.
     */
    public static boolean allPresent() {
        for (int entIdx = 0; entIdx < Party.memberNames.size(); ++entIdx) {
            String want = (String)Party.memberNames.elementAt(entIdx);

            boolean found = false;
            for (int rIdx = 0; rIdx < Roster.entries.size(); ++rIdx) {
                RosterEntry r = (RosterEntry)Roster.entries.elementAt(rIdx);
                if (r.name.equals(want)) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    public static void waitUntilReady(long timeout) {
        try {
            // Without a current party the method returns at once.
            if (Party.current == null) {
                return;
            }
            long start = System.currentTimeMillis();
            while (!allNearby()) {
                long elapsed = System.currentTimeMillis() - start;
                // Elapsed time is checked before each sleep. With a timeout of 0 the method
                // returns after one failed check, and a timeout of 5000 leaves the last check at
                // about 6000 ms.
                if (elapsed >= timeout) break;
                Thread.sleep(2000L);
            }
            return;
        } catch (Throwable th) {
            // Any throwable, including InterruptedException from the sleep, escapes unchecked.
            throw rethrow(th);
        }
    }

    public static void waitUntilFullyLoaded() throws InterruptedException {
        if (Party.current == null) {
            return;
        }

        long start = System.currentTimeMillis();
        // This local hides the static field ready, so the loop never reads or changes the field.
        boolean ready;
        while (true) {
            ready = true;
            // Unlike allNearby, this scan does not stop at the first missing member; every name is
            // checked, with no distance test.
            for (int k = 0; k < Party.memberNames.size(); k++) {
                String name = (String) Party.memberNames.elementAt(k);
                boolean found = false;
                for (int m = 0; m < Roster.entries.size(); m++) {
                    RosterEntry p = (RosterEntry) Roster.entries.elementAt(m);
                    if (p.name.equals(name)) {
                        found = true;
                        if (p.character == null) {
                            ready = false;
                        }
                        break;
                    }
                }
                if (!found) {
                    ready = false;
                }
            }
            // The limit is checked after a full scan, so at least one more check runs even once
            // 300000 ms have passed.
            if (ready || System.currentTimeMillis() - start >= 300000L) {
                return;
            }
            // Wait 2 seconds between checks
            Thread.sleep(2000L);
        }
    }

    public static void waitUntilPresent() throws InterruptedException {
        if (Party.current == null) {
            return;
        }

        long startTime = System.currentTimeMillis();
        boolean allPresent;

        while (true) {
            allPresent = true;
            // Marks a missing name and keeps scanning; only presence by name is checked.
            for (int idx = 0; idx < Party.memberNames.size(); idx++) {
                String membName = (String) Party.memberNames.elementAt(idx);
                boolean isPresent = false;
                for (int j = 0; j < Roster.entries.size(); j++) {
                    RosterEntry peer = (RosterEntry) Roster.entries.elementAt(j);
                    if (peer.name.equals(membName)) {
                        isPresent = true;
                        break;
                    }
                }
                if (!isPresent) {
                    allPresent = false;
                }
            }
            // Gives up after 60000 ms; the method returns with no result either way.
            if (allPresent || System.currentTimeMillis() - startTime >= 60000L) {
                return;
            }
            // Wait 2 seconds between checks
            Thread.sleep(2000L);
        }
    }

    public static void resetAndNotify() {
        // Clears the flags, then wakes every current waiter. The lock object is kept, so pending
        // waits on it do end. lastPeerVersion is left unchanged.
        briefPending = false;
        pagePending = false;
        renderPending = false;
        syncPending = false;
        savePending = false;
        loginPending = false;
        indefinitePending = false;
        loadPending = false;
        refreshPending = false;
        ready = false;
        networkPending = false;
        peerPending = false;
        dialogPending = false;
        replyPending = false;
        responsePending = false;
        tickPending = false;
        synchronized (lock) {
            lock.notifyAll();
        }

        // TaskManager.enabled is cleared before TaskManager.stop is called.
        TaskManager.enabled = false;
        TaskManager.stop();
    }

    /**
     * Unlike resetFlags, this sets lock to null without notifying anyone and resets
     * lastPeerVersion. resetFlags or cinitclone must run again before any wait or notify.
     */
    public static void releaseState() {
        loadPending = false;
        ready = false;
        briefPending = false;
        pagePending = false;
        renderPending = false;
        syncPending = false;
        savePending = false;
        loginPending = false;
        refreshPending = false;
        indefinitePending = false;
        peerPending = false;
        dialogPending = false;
        responsePending = false;
        replyPending = false;
        networkPending = false;
        tickPending = false;
        lock = null;
        lastPeerVersion = 0;
    }

    /**
     * Has the same effect as releaseState, with the flags cleared in a different order.
     */
    public static void clears() {
        loadPending = false;
        ready = false;
        briefPending = false;
        pagePending = false;
        renderPending = false;
        syncPending = false;
        savePending = false;
        loginPending = false;
        refreshPending = false;
        indefinitePending = false;
        networkPending = false;
        peerPending = false;
        dialogPending = false;
        replyPending = false;
        responsePending = false;
        tickPending = false;
        lock = null;
        lastPeerVersion = 0;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
