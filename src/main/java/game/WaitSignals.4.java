/*
 * Coordinates threads that wait for replies with the threads that deliver them, through one static
 * monitor object and a set of per-kind flags. Each reply wait raises its flag under the lock and
 * blocks. Some block for a fixed time; others loop until their flag is lowered or their time runs
 * out. The matching notify lowers that flag and calls notifyAll. The static block runs resetFlags,
 * which creates the lock, and every reply wait synchronizes on it. releaseAll, dispose and clears
 * lower every flag at once, and a group of polling methods sleeps in 2000 ms steps until party
 * members appear in the world's character list.
 */
package game;

/**
 * Each waitX/notifyX pair shares one lock, so any notify wakes every thread waiting in any waitX;
 * the per-method flags decide whether a notify call does anything and whether a timed boolean
 * wait goes on waiting.
 */
public final class WaitSignals {
    /**
     * Each awaiting flag is raised by its own wait method and lowered by its notify, releaseAll,
     * resetFlags, dispose or clears. Being volatile, a notify can read it outside the lock and
     * still see a raise made by another thread.
     */
    private static volatile boolean awaitingFirstReply;
    /**
     * Only ever written false in this class; it is not volatile, unlike the flags around it.
     */
    public static boolean ready;
    public static volatile boolean awaitingShortReply;
    private static volatile boolean awaitingSecondReply;
    private static volatile boolean awaitingThirdReply;
    private static volatile boolean awaitingFourthReply;
    private static volatile boolean awaitingFifthReply;
    private static volatile boolean awaitingSixthReply;
    private static volatile boolean awaitingSeventhReply;
    private static volatile boolean awaitingLongReply;
    private static volatile boolean awaitingCountIncrease;
    private static volatile boolean awaitingMediumReply;
    private static volatile boolean awaitingExtendedReply;
    private static volatile boolean awaitingCancellableReply;
    private static volatile boolean awaitingBriefReply;
    /**
     * Monitor for every reply wait and notify. resetFlags replaces it, while dispose and clears
     * set it to null, so resetFlags must run again before any wait or releaseAll synchronizes on
     * it.
     */
    private static Object lock;
    /**
     * One shared snapshot, written by waitCountIncrease before it waits and compared after, so
     * only the latest caller's value is kept.
     */
    private static int savedCount;
    private static volatile boolean awaitingIndefinitely;

    /**
     * A fresh lock object is created here. Threads still waiting on the previous lock are woken
     * first, so they do not stay blocked on a lock that later notifies never reach.
     */
    public static void resetFlags() {
        WaitSignals.awaitingFirstReply = false;
        WaitSignals.ready = false;
        WaitSignals.awaitingShortReply = false;
        WaitSignals.awaitingSecondReply = false;
        WaitSignals.awaitingThirdReply = false;
        WaitSignals.awaitingFourthReply = false;
        WaitSignals.awaitingFifthReply = false;
        WaitSignals.awaitingSixthReply = false;
        WaitSignals.awaitingSeventhReply = false;
        WaitSignals.awaitingIndefinitely = false;
        WaitSignals.awaitingLongReply = false;
        WaitSignals.awaitingCountIncrease = false;
        WaitSignals.awaitingMediumReply = false;
        WaitSignals.awaitingExtendedReply = false;
        WaitSignals.awaitingCancellableReply = false;
        WaitSignals.awaitingBriefReply = false;
        // The flags are already lowered at this point, so a timed boolean wait woken from the old
        // lock leaves its loop and reports success.
        Object previous = WaitSignals.lock;
        WaitSignals.lock = new Object();
        if (previous != null) {
            synchronized (previous) {
                previous.notifyAll();
            }
        }
    }

    public static void cinitclone() {
        Bootstrap.load(34);
        // Creates the first lock object, which every reply wait needs before it can synchronize.
        resetFlags();
    }

    public static void waitFirstReply() {
        // The flag is raised once the lock is held; notifyFirstReply is a no-op while it is
        // false.
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingFirstReply = true;
            try {
                // Returns after 2000 ms or on any notifyAll of this lock, whichever pair sent it;
                // no result tells the caller which. An interrupt is absorbed by the empty catch,
                // so the caller sees a normal return.
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyFirstReply() {
        // The flag is read before taking the lock, so with no waiter this returns without touching
        // the lock at all.
        if (WaitSignals.awaitingFirstReply) {
            synchronized (WaitSignals.lock) {
                // Notifying and lowering the flag happen in one synchronized block. The woken
                // thread cannot reacquire the lock until the block ends, so the flag is already
                // false when it resumes.
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingFirstReply = false;
            }
        }
    }

    /**
     * True when notifyShortReply ends the wait before 500 ms has passed, for example after 120 ms;
     * a full timeout returns false.
     */
    public static boolean waitShortReply() {
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingShortReply = true;
            try {
                long left;
                // The flag is re-checked after every wake. A notify from another pair leaves this
                // flag raised, so the loop waits again for only the time left. For example, woken
                // at 120 ms by such a notify, left is 380 and it waits again; if woken at 500 ms
                // or later, left is zero or less and the loop ends.
                while (WaitSignals.awaitingShortReply && (left = 500L - (System.currentTimeMillis() - currentTimeMillis)) > 0L) {
                    WaitSignals.lock.wait(left);
                }
            } catch (final InterruptedException ex) {}
        }
        // An interrupt also ends the wait early, but the flag stays raised, so it counts as failure
        // here.
        return !WaitSignals.awaitingShortReply;
    }

    public static void notifyShortReply() {
        // Lowering the flag here is what lets waitShortReply's loop exit and report success.
        if (WaitSignals.awaitingShortReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingShortReply = false;
            }
        }
    }

    /**
     * Same shape as waitFirstReply: it returns after 2000 ms or on any notify of the shared lock,
     * with no result.
     */
    public static void waitSecondReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingSecondReply = true;
            try {
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifySecondReply() {
        if (WaitSignals.awaitingSecondReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingSecondReply = false;
            }
        }
    }

    /**
     * Same shape as waitFirstReply, with a 2000 ms limit and no result.
     */
    public static void waitThirdReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingThirdReply = true;
            try {
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyThirdReply() {
        // Does nothing unless waitThirdReply has raised its flag.
        if (WaitSignals.awaitingThirdReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingThirdReply = false;
            }
        }
    }

    /**
     * Has no timeout, so it returns only after a notify on the lock (notifyIndefinite, another
     * pair's notify, releaseAll or resetFlags) or an interrupt.
     */
    public static void waitIndefinitely() {
        synchronized (WaitSignals.lock) {
            // The flag lets notifyIndefinite act. Since wait has no limit, only a notify or an
            // interrupt ends this call.
            WaitSignals.awaitingIndefinitely = true;
            try {
                WaitSignals.lock.wait();
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyIndefinite() {
        if (WaitSignals.awaitingIndefinitely) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingIndefinitely = false;
            }
        }
    }

    /**
     * Same shape as waitFirstReply: a 2000 ms limit, woken early by any notify on the lock.
     */
    public static void waitFourthReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingFourthReply = true;
            try {
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyFourthReply() {
        if (WaitSignals.awaitingFourthReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingFourthReply = false;
            }
        }
    }

    /**
     * Same shape as waitFirstReply: a 2000 ms limit, woken early by any notify on the lock.
     */
    public static void waitFifthReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingFifthReply = true;
            try {
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyFifthReply() {
        if (WaitSignals.awaitingFifthReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingFifthReply = false;
            }
        }
    }

    /**
     * Same shape as waitFirstReply: a 2000 ms limit, woken early by any notify on the lock.
     */
    public static void waitSixthReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingSixthReply = true;
            try {
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifySixthReply() {
        if (WaitSignals.awaitingSixthReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingSixthReply = false;
            }
        }
    }

    /**
     * Same shape as waitFirstReply: a 2000 ms limit, woken early by any notify on the lock.
     */
    public static void waitSeventhReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingSeventhReply = true;
            try {
                WaitSignals.lock.wait(2000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifySeventhReply() {
        if (WaitSignals.awaitingSeventhReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingSeventhReply = false;
            }
        }
    }

    /**
     * Same flag test as waitShortReply, with a 7000 ms wait limit.
     */
    public static boolean waitLongReply() {
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingLongReply = true;
            try {
                long left;
                // For example, woken at 6500 ms by another pair's notify, left is 500 and it waits
                // again. At 7000 ms or later the loop ends and the still-raised flag makes the
                // result false.
                while (WaitSignals.awaitingLongReply && (left = 7000L - (System.currentTimeMillis() - currentTimeMillis)) > 0L) {
                    WaitSignals.lock.wait(left);
                }
            } catch (final InterruptedException ex) {}
        }
        return !WaitSignals.awaitingLongReply;
    }

    public static void notifyLongReply() {
        if (WaitSignals.awaitingLongReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingLongReply = false;
            }
        }
    }

    // Succeeds when the tracked count has grown during the wait, or the tracker is gone.
    public static boolean waitCountIncrease() {
        // The snapshot is taken before the lock is held, so an increase that happens before the
        // lock is taken still counts once the wait ends. With no tracker the snapshot is 0.
        WaitSignals.savedCount = ((Tracker.current != null) ? Tracker.current.count : 0);
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingCountIncrease = true;
            try {
                // Returns after 3000 ms or on any notify; the result does not depend on the flag.
                WaitSignals.lock.wait(3000);
            } catch (final InterruptedException ex) {}
        }
        // For example, a count of 5 before and 6 after gives true, while 5 and 5 gives false. A
        // tracker that is absent after the wait always gives true. If the tracker was absent
        // before, the snapshot is 0, so a later count of 0 gives false and 1 gives true.
        return Tracker.current == null || Tracker.current.count > WaitSignals.savedCount;
    }

    public static void notifyCountIncrease() {
        // Only wakes waiters; whether waitCountIncrease succeeds still depends on the tracked
        // count.
        if (WaitSignals.awaitingCountIncrease) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingCountIncrease = false;
            }
        }
    }

    public static void waitMediumReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingMediumReply = true;
            try {
                // A 3000 ms limit, with no result, woken early by any notify on the lock.
                WaitSignals.lock.wait(3000);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyMediumReply() {
        if (WaitSignals.awaitingMediumReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingMediumReply = false;
            }
        }
    }

    /**
     * Same flag test as waitShortReply, with a 5000 ms wait limit.
     */
    public static boolean waitExtendedReply() {
        final long currentTimeMillis = System.currentTimeMillis();
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingExtendedReply = true;
            try {
                long left;
                // For example, a notify at 1200 ms that lowers this flag ends the loop and returns
                // true, while another pair's notify at that moment leaves 3800 ms to wait.
                while (WaitSignals.awaitingExtendedReply && (left = 5000L - (System.currentTimeMillis() - currentTimeMillis)) > 0L) {
                    WaitSignals.lock.wait(left);
                }
            } catch (final InterruptedException ex) {}
        }
        return !WaitSignals.awaitingExtendedReply;
    }

    public static void notifyExtendedReply() {
        if (WaitSignals.awaitingExtendedReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingExtendedReply = false;
            }
        }
    }

    // Fails when the wait times out or was cancelled through WaitControl.cancelled.
    public static boolean waitCancellableReply() {
        final long timeout = 20000L;
        // The timeout is fixed at 20000, so the timed branch below is the one taken.
        if (timeout < 0L) {
            synchronized (WaitSignals.lock) {
                WaitSignals.awaitingCancellableReply = true;
                try {
                    WaitSignals.lock.wait();
                } catch (final InterruptedException ex) {}
            }
            if (WaitControl.cancelled) {
                WaitControl.cancelled = false;
                return false;
            }
            return true;
        }
        else {
            // The loop does not test WaitControl.cancelled, so a cancel is seen only after a
            // notify, an interrupt or the timeout ends the wait.
            final long currentTimeMillis = System.currentTimeMillis();
            synchronized (WaitSignals.lock) {
                WaitSignals.awaitingCancellableReply = true;
                try {
                    long left;
                    // Re-checks the flag after each wake, so a notify from another pair only
                    // restarts the wait with the time left, for example 15000 ms if woken after
                    // 5000 ms.
                    while (WaitSignals.awaitingCancellableReply && (left = timeout - (System.currentTimeMillis() - currentTimeMillis)) > 0L) {
                        WaitSignals.lock.wait(left);
                    }
                } catch (final InterruptedException ex2) {}
            }
            // Cancellation is checked first, so a cancelled wait returns false even when it was
            // notified. The flag is cleared so the next wait starts uncancelled.
            if (WaitControl.cancelled) {
                WaitControl.cancelled = false;
                return false;
            }
            // A lowered awaitingCancellableReply means a reply arrived before 20000 ms; a full
            // timeout returns false.
            return !WaitSignals.awaitingCancellableReply;
        }
    }

    public static void notifyCancellableReply() {
        // Lowering the flag lets waitCancellableReply return true, unless a cancel is pending when
        // it wakes.
        if (WaitSignals.awaitingCancellableReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingCancellableReply = false;
            }
        }
    }

    public static void waitBriefReply() {
        synchronized (WaitSignals.lock) {
            WaitSignals.awaitingBriefReply = true;
            try {
                // The shortest fixed wait, 500 ms, woken early by any notify on the lock; no
                // result is returned.
                WaitSignals.lock.wait(500);
            } catch (final InterruptedException ex) {}
        }
    }

    public static void notifyBriefReply() {
        // Does nothing unless waitBriefReply has raised its flag.
        if (WaitSignals.awaitingBriefReply) {
            synchronized (WaitSignals.lock) {
                WaitSignals.lock.notifyAll();
                WaitSignals.awaitingBriefReply = false;
            }
        }
    }

    // True when every party member is visible and within 100 units of the player.
    public static boolean allMembersNearby() {
        int i = 0;
        // An empty member list skips the loop and returns true.
        while (i < Party.memberNames.size()) {
            final String s = (String) Party.memberNames.elementAt(i);
            int j = 0;
            while (true) {
                // No character matched this member's name, so the member is not visible and the
                // check fails.
                if (j >= World.characters.size()) {
                    return false;
                }
                final GameCharacter character = (GameCharacter) World.characters.elementAt(j);
                // Only the first character with a matching name is judged. Any later character
                // with the same name is never reached, because this branch either advances to the
                // next member or returns.
                if (character.name.equals(s)) {
                    // A member with no position fails. The limit is inclusive: a distance of
                    // exactly 100 passes and 101 fails.
                    if (character.position != null
                            && Geometry.distance(Player.current().x, Player.current().y, character.position.x, character.position.y) <= 100) {
                        ++i;
                        break;
                    }
                    return false;
                }
                ++j;
            }
        }
        return true;
    }

    // True when every party member is among the visible characters.
    public static boolean allMembersPresent() {
        int i = 0;
        // Each member is looked up by a linear scan of the characters. The first match moves on to
        // the next member, and a scan that finds none returns false.
        while (i < Party.memberNames.size()) {
            final String s = (String) Party.memberNames.elementAt(i);
            int j = 0;
            while (true) {
                if (j >= World.characters.size()) {
                    return false;
                }
                if (((GameCharacter) World.characters.elementAt(j)).name.equals(s)) {
                    ++i;
                    break;
                }
                ++j;
            }
        }
        return true;
    }

    public static void waitUntilMembersNearby(final long timeout) {
        try {
            // With no active party there is nothing to wait for, so it returns at once.
            if (Party.active == null) {
                return;
            }
            final long currentTimeMillis = System.currentTimeMillis();
            // The condition is checked before the timeout, so a final check always runs. With a
            // timeout of 5000, checks fall near 0, 2000, 4000 and 6000 ms, and the loop stops at
            // 6000 if still false. A timeout of 0 checks once and returns.
            while (!allMembersNearby()) {
                if (System.currentTimeMillis() - currentTimeMillis >= timeout) {
                    break;
                }
                // Sleeps in 2000 ms steps, so the call can outlast the timeout by up to one step.
                Thread.sleep(2000L);
            }
        }
        catch (final Throwable thrown) {
            // Sends any throwable, including an InterruptedException from the sleep, on to the
            // caller unchanged, without a throws clause on this method.
            throw rethrow(thrown);
        }
    }

    // Polls for up to five minutes until every party member is visible with a known position.
    public static void waitUntilMembersPositioned() throws InterruptedException {
        if (Party.active == null) {
            return;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        while (true) {
            int i = 0;
            boolean allPositioned;
            // The label lets the inner character scan either advance to the next member with
            // continue or end the whole member check with break.
            members:
            while (true) {
                if (i >= Party.memberNames.size()) {
                    allPositioned = true;
                    break;
                }
                final String s = (String) Party.memberNames.elementAt(i);
                for (int j = 0; j < World.characters.size(); ++j) {
                    final GameCharacter character = (GameCharacter) World.characters.elementAt(j);
                    if (character.name.equals(s)) {
                        // A visible member with no position fails the round, and the next check
                        // comes after the 2000 ms sleep.
                        if (character.position == null) {
                            allPositioned = false;
                            break members;
                        }
                        ++i;
                        continue members;
                    }
                }
                // The character scan found no match for this member, so the round fails.
                allPositioned = false;
                break;
            }
            // Returns in both cases, so the caller cannot tell success from a timeout; it must
            // check the party again itself.
            if (allPositioned || System.currentTimeMillis() - currentTimeMillis >= 300000L) {
                return;
            }
            Thread.sleep(2000L);
        }
    }

    public static void waitUntilMembersPresent() throws InterruptedException {
        if (Party.active == null) {
            return;
        }
        // The sleep is the loop's update step, so each 2000 ms pause comes after a failed presence
        // check. The loop ends once all members are present or 60000 ms have passed.
        for (long currentTimeMillis = System.currentTimeMillis(); !allMembersPresent() && System.currentTimeMillis() - currentTimeMillis < 60000L; Thread.sleep(2000L)) {}
    }

    /**
     * Lowers the flags, then wakes every waiter, so all pending waits return early. Timed
     * variants then report success because their flag is lowered. TaskState is reset too.
     */
    public static void releaseAll() {
        // Flags are lowered before the notifyAll below, so every woken loop sees its flag false
        // and exits at once instead of waiting again.
        WaitSignals.awaitingShortReply = false;
        WaitSignals.awaitingSecondReply = false;
        WaitSignals.awaitingThirdReply = false;
        WaitSignals.awaitingFourthReply = false;
        WaitSignals.awaitingFifthReply = false;
        WaitSignals.awaitingSixthReply = false;
        WaitSignals.awaitingIndefinitely = false;
        WaitSignals.awaitingFirstReply = false;
        WaitSignals.awaitingSeventhReply = false;
        WaitSignals.ready = false;
        WaitSignals.awaitingLongReply = false;
        WaitSignals.awaitingCountIncrease = false;
        WaitSignals.awaitingMediumReply = false;
        WaitSignals.awaitingExtendedReply = false;
        WaitSignals.awaitingCancellableReply = false;
        WaitSignals.awaitingBriefReply = false;
        // Needs a non-null lock, so it must not run after dispose or clears without an intervening
        // resetFlags.
        synchronized (WaitSignals.lock) {
            WaitSignals.lock.notifyAll();
        }
        TaskState.active = false;
        TaskState.reset();
    }

    public static void dispose() {
        // Lowers every flag, so later notify calls return without touching the lock. Unlike
        // resetFlags, it wakes no waiter.
        WaitSignals.awaitingFirstReply = false;
        WaitSignals.ready = false;
        WaitSignals.awaitingShortReply = false;
        WaitSignals.awaitingSecondReply = false;
        WaitSignals.awaitingThirdReply = false;
        WaitSignals.awaitingFourthReply = false;
        WaitSignals.awaitingFifthReply = false;
        WaitSignals.awaitingSixthReply = false;
        WaitSignals.awaitingSeventhReply = false;
        WaitSignals.awaitingIndefinitely = false;
        WaitSignals.awaitingLongReply = false;
        WaitSignals.awaitingCountIncrease = false;
        WaitSignals.awaitingMediumReply = false;
        WaitSignals.awaitingExtendedReply = false;
        WaitSignals.awaitingCancellableReply = false;
        WaitSignals.awaitingBriefReply = false;
        // Any thread still blocked on the old lock is not woken here.
        WaitSignals.lock = null;
        WaitSignals.savedCount = 0;
    }

    public static void clears() {
        // Does the same as dispose: every flag is lowered, the lock becomes null and the snapshot
        // count returns to 0.
        WaitSignals.awaitingFirstReply = false;
        WaitSignals.ready = false;
        WaitSignals.awaitingShortReply = false;
        WaitSignals.awaitingSecondReply = false;
        WaitSignals.awaitingThirdReply = false;
        WaitSignals.awaitingFourthReply = false;
        WaitSignals.awaitingFifthReply = false;
        WaitSignals.awaitingSixthReply = false;
        WaitSignals.awaitingSeventhReply = false;
        WaitSignals.awaitingIndefinitely = false;
        WaitSignals.awaitingLongReply = false;
        WaitSignals.awaitingCountIncrease = false;
        WaitSignals.awaitingMediumReply = false;
        WaitSignals.awaitingExtendedReply = false;
        WaitSignals.awaitingCancellableReply = false;
        WaitSignals.awaitingBriefReply = false;
        WaitSignals.lock = null;
        WaitSignals.savedCount = 0;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // T is inferred at the call site, as RuntimeException there, so the compiler requires no
        // throws clause. The RuntimeException return type lets a caller write throw rethrow(...)
        // so the compiler treats that path as ending.
        throw (T) thrown;
    }

    static {
        Static.regClass(32);
        // Runs resetFlags as the class loads, so the lock exists before any wait is called.
        cinitclone();
    }
}
