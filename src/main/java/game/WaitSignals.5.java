/*
 * Coordinates threads through one shared monitor: each pause or wait method sets its own volatile
 * pending flag while holding the lock and then waits, and the matching wake method, on seeing that
 * flag, calls notifyAll and clears the flag. Since every pair shares the same lock, a wake call
 * for one pair also rouses waiters of the others. The single-wait pauses then just return, while
 * waitBriefly, waitSevenSeconds, waitFiveSeconds and waitTwentySeconds wait again until their own
 * flag is cleared or their time runs out. reset creates the lock and must run before any pause or
 * wake, and releaseAll wakes everyone at once. A second group of methods polls Party.memberNames
 * against World.actors every 2000 ms until members are present, or also close enough, or a time
 * limit passes.
 */
package game;

public final class WaitSignals
{
  /**
   * Set by pauseShort and cleared by wakeShort or any of the reset and release methods; volatile
   * so the unlocked check in wakeShort sees a waiter's write.
   */
  private static volatile boolean shortWaitPending;
  /**
   * Not volatile, unlike the flags; this class only ever clears it, in reset, releaseAll,
   * resetFully and clears.
   */
  public static boolean ready;
  /**
   * Public, unlike the other flags; while it stays true, waitBriefly keeps waiting, and its value
   * after the loop decides that method's result.
   */
  public static volatile boolean pollPending;
  private static volatile boolean slowWaitPending;
  private static volatile boolean mediumWaitPending;
  private static volatile boolean pauseFlagF;
  private static volatile boolean pauseFlagG;
  private static volatile boolean pauseFlagH;
  private static volatile boolean pauseFlagI;
  private static volatile boolean indefiniteWaitPending;
  private static volatile boolean sevenSecondWaitPending;
  private static volatile boolean progressWaitPending;
  private static volatile boolean threeSecondWaitPending;
  private static volatile boolean fiveSecondWaitPending;
  private static volatile boolean twentySecondWaitPending;
  private static volatile boolean halfSecondWaitPending;
  /**
   * The single monitor for every pause and wake pair; reset replaces it, and resetFully and clears
   * set it to null, so reset must have run before any pause or wake synchronizes on it.
   */
  private static Object lock;
  /**
   * Holds Activity.current.count as read at the start of waitForProgress, for comparison after the
   * wait.
   */
  private static int lastProgress;

  static
  {
    // Static.regClass runs before initClass, so the lock already exists when any other method
    // first runs.
    Static.regClass(32);
    initClass();
  }

  public static void reset()
  {
    shortWaitPending = false;
    ready = false;
    pollPending = false;
    slowWaitPending = false;
    mediumWaitPending = false;
    pauseFlagF = false;
    pauseFlagG = false;
    pauseFlagH = false;
    pauseFlagI = false;
    indefiniteWaitPending = false;
    sevenSecondWaitPending = false;
    progressWaitPending = false;
    threeSecondWaitPending = false;
    fiveSecondWaitPending = false;
    twentySecondWaitPending = false;
    halfSecondWaitPending = false;
    // A fresh lock is created here. Threads still waiting on the previous one are woken first, so
    // they do not stay blocked on a lock that later notifies never reach.
    Object previous = lock;
    lock = new Object();
    if (previous != null) {
      synchronized (previous) {
        previous.notifyAll();
      }
    }
  }

  public static void initClass()
  {
    // Loader.load runs first, then reset builds the lock and clears every flag.
    Loader.load(34);
    reset();
  }

  public static void pauseShort()
  {
    // The flag is set once the lock is held, so a wake call that sees it cannot notify before this
    // thread is in wait().
    synchronized (lock) {
        shortWaitPending = true;
    	try
        {
          // A single wait of at most 2000 ms that ends early on any notifyAll on this lock; after
          // a timeout the flag stays true until a wake or clear resets it.
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeShort() {
    // The flag is read without the lock, so a call with no waiter takes no lock. Clearing the flag
    // after notifyAll is harmless, because the woken thread cannot resume until this block
    // releases the lock.
    if (shortWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        shortWaitPending = false;
      }
    }
  }

  // Returns true when wakePoll ends the wait before the timeout ran out.
  public static boolean waitBriefly()
  {
    // The start time is taken before locking, so time spent acquiring the lock counts against the
    // 500 ms budget.
    long start = System.currentTimeMillis();
    synchronized (lock) {
        pollPending = true;
    	try
        {
          long left;
          // The remaining time is recomputed on each pass. For example, a notify from another pair
          // at 200 ms leaves the flag set, so the thread waits again for the remaining 300 ms.
          while (pollPending && (left = 500L - (System.currentTimeMillis() - start)) > 0L) {
            lock.wait(left);
          }
        } catch (InterruptedException ex) {
        }
    }
    // True means wakePoll cleared the flag. Another notifyAll or a spurious wakeup does not end
    // the wait, and a swallowed interrupt gives false. For example, a wakePoll after 120 ms
    // returns true.
    if (!pollPending) {
      return true;
    }
    return false;
  }

  public static void wakePoll() {
    if (pollPending) {
      synchronized (lock) {
        lock.notifyAll();
        pollPending = false;
      }
    }
  }

  /**
   * Same shape as pauseShort with its own flag: one wait of up to 2000 ms.
   */
  public static void pauseSlow() {
    synchronized (lock) {
        slowWaitPending = true;
    	try
        {
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeSlow() {
    if (slowWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        slowWaitPending = false;
      }
    }
  }

  /**
   * Same single 2000 ms wait, using mediumWaitPending.
   */
  public static void pauseMedium() {
    synchronized (lock) {
        mediumWaitPending = true;
    	try
        {
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeMedium() {
    if (mediumWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        mediumWaitPending = false;
      }
    }
  }

  /**
   * There is no timeout. This returns only on notifyAll on the lock it waits on (reset() also
   * wakes it when replacing the lock), an interrupt, or a spurious wakeup.
   */
  public static void pauseIndefinitely() {
    synchronized (lock) {
        indefiniteWaitPending = true;
    	try
        {
          lock.wait();
        } catch (InterruptedException e) {
        }
    }
  }

  /**
   * Clears indefiniteWaitPending only if it was set; the notifyAll also rouses every other waiter
   * on the lock.
   */
  public static void wakeIndefinitely() {
    if (indefiniteWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        indefiniteWaitPending = false;
      }
    }
  }

  /**
   * Single 2000 ms wait keyed to pauseFlagF.
   */
  public static void pauseAlt() {
    synchronized (lock) {
        pauseFlagF = true;
    	try
        {
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeAlt() {
    if (pauseFlagF) {
      synchronized (lock) {
        lock.notifyAll();
        pauseFlagF = false;
      }
    }
  }

  /**
   * Single 2000 ms wait keyed to pauseFlagG.
   */
  public static void pauseAltTwo() {
    synchronized (lock) {
        pauseFlagG = true;
    	try
        {
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeAltTwo() {
    if (pauseFlagG) {
      synchronized (lock) {
        lock.notifyAll();
        pauseFlagG = false;
      }
    }
  }

  /**
   * Single wait of up to 2000 ms keyed to pauseFlagH.
   */
  public static void pauseHalfSecond() {
    synchronized (lock) {
        pauseFlagH = true;
    	try
        {
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeHalfSecond() {
    if (pauseFlagH) {
      synchronized (lock) {
        lock.notifyAll();
        pauseFlagH = false;
      }
    }
  }

  /**
   * Single 2000 ms wait keyed to pauseFlagI.
   */
  public static void pauseShortAlt() {
    synchronized (lock) {
        pauseFlagI = true;
    	try
        {
          lock.wait(2000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeShortAlt() {
    if (pauseFlagI) {
      synchronized (lock) {
        lock.notifyAll();
        pauseFlagI = false;
      }
    }
  }

  public static boolean waitSevenSeconds() {
    long start = System.currentTimeMillis();
    synchronized (lock) {
        sevenSecondWaitPending = true;
    	try
        {
          long left;
          // Same timed loop as waitBriefly, but with a 7000 ms budget. A wakeSevenSeconds at 6500
          // ms gives true; running the full 7000 ms gives false.
          while (sevenSecondWaitPending && (left = 7000L - (System.currentTimeMillis() - start)) > 0L) {
            lock.wait(left);
          }
        } catch (InterruptedException e) {
        }
    }
    if (!sevenSecondWaitPending) {
      return true;
    }
    return false;
  }

  public static void wakeSevenSeconds() {
    if (sevenSecondWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        sevenSecondWaitPending = false;
      }
    }
  }

  // Returns false when the activity counter did not grow during the wait.
  public static boolean waitForProgress() {
    // The snapshot is taken before locking, so increments that happen before the wait starts are
    // not counted. It is 0 when there is no current Activity.
    lastProgress = Activity.current != null ? Activity.current.count : 0;
    synchronized (lock) {
        progressWaitPending = true;
    	try
        {
          // One wait of up to 3000 ms rather than a loop, so any notify on the shared lock ends it
          // early.
          lock.wait(3000L);
        } catch (InterruptedException e) {
        }
    }
    // If Activity.current is null after the wait, the result is true. For example, a count of 4
    // before and 4 after gives false, while 5 after gives true.
    if ((Activity.current != null) && (Activity.current.count <= lastProgress)) {
      return false;
    }
    return true;
  }

  public static void wakeProgress() {
    if (progressWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        progressWaitPending = false;
      }
    }
  }

  public static void pauseThreeSeconds() {
    synchronized (lock) {
        threeSecondWaitPending = true;
    	try
        {
          // Single wait of up to 3000 ms keyed to threeSecondWaitPending.
          lock.wait(3000L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeThreeSeconds() {
    if (threeSecondWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        threeSecondWaitPending = false;
      }
    }
  }

  public static boolean waitFiveSeconds() {
    long start = System.currentTimeMillis();
    synchronized (lock) {
        fiveSecondWaitPending = true;
    	try
        {
          long left;
          // Timed loop with a 5000 ms budget, and the same true and false rule as
          // waitSevenSeconds.
          while (fiveSecondWaitPending && (left = 5000L - (System.currentTimeMillis() - start)) > 0L) {
            lock.wait(left);
          }
        } catch (InterruptedException e) {
        }
    }
    if (!fiveSecondWaitPending) {
      return true;
    }
    return false;
  }

  public static void wakeFiveSeconds() {
    if (fiveSecondWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        fiveSecondWaitPending = false;
      }
    }
  }

  public static boolean waitTwentySeconds() {
    if (20000L < 0L) {
      synchronized (lock) {
          twentySecondWaitPending = true;
    	  try
          {
            lock.wait();
          } catch (InterruptedException e) {
          }
      }
      if (Control.cancelRequested)
      {
        Control.cancelRequested = false;
        return false;
      }
      return true;
    }
    // Timed path: the same re-wait loop, with a 20000 ms budget.
    long start = System.currentTimeMillis();
    synchronized (lock) {
        twentySecondWaitPending = true;
    	try
        {
          long left;
          while (twentySecondWaitPending && (left = 20000L - (System.currentTimeMillis() - start)) > 0L) {
            lock.wait(left);
          }
        } catch (InterruptedException e) {
        }
    }
    // A cancel request is checked first and is consumed, so it makes exactly one waiter return
    // false.
    if (Control.cancelRequested)
    {
      Control.cancelRequested = false;
      return false;
    }
    // When no cancel was requested, true only if wakeTwentySeconds cleared the flag within 20000
    // ms.
    if (!twentySecondWaitPending) {
      return true;
    }
    return false;
  }

  public static void wakeTwentySeconds()
  {
    if (twentySecondWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        twentySecondWaitPending = false;
      }
    }
  }

  public static void pauseHalfSecondAlt() {
    synchronized (lock) {
        halfSecondWaitPending = true;
    	try
        {
          // This pause waits at most 500 ms, not 2000 ms.
          lock.wait(500L);
        } catch (InterruptedException e) {
        }
    }
  }

  public static void wakeHalfSecondAlt() {
    if (halfSecondWaitPending) {
      synchronized (lock) {
        lock.notifyAll();
        halfSecondWaitPending = false;
      }
    }
  }

  // True when every party member is present and within distance 100 of the player.
  public static boolean allNearbyReachable() {
    // For each member name, the first actor with that name decides the outcome. A missing actor, a
    // null position or a distance above 100 gives false, and an empty member list gives true.
    for (int i = 0; i < Party.memberNames.size(); i++)
    {
      String str = (String)Party.memberNames.elementAt(i);
      boolean found = false;
      for (int j = 0; j < World.actors.size(); j++)
      {
        Actor actor = (Actor)World.actors.elementAt(j);
        if (actor.name.equals(str))
        {
          // Distance 100 counts as in range, 101 does not.
          if ((actor.position != null) && (Geometry.distance(Player.get().x, Player.get().y, actor.position.x, actor.position.y) <= 100))
          {
            found = true;
            break;
          }
          return false;
        }
      }
      if (!found) return false;
    }
    return true;
  }

  /**
   * Checks only that each member name matches some actor's name and ignores positions; an empty
   * member list gives true.
   */
  public static boolean allListed() {
    for (int i = 0; i < Party.memberNames.size(); i++)
    {
      String str = (String)Party.memberNames.elementAt(i);
      boolean found = false;
      for (int j = 0; j < World.actors.size(); j++)
      {
        Actor actor = (Actor)World.actors.elementAt(j);
        if (actor.name.equals(str))
        {
          found = true;
          break;
        }
      }
      if (!found) return false;
    }
    return true;
  }

  public static void waitUntilReachable(long timeoutMillis) {
    try {
      // Without a leader the method returns at once.
      if (Party.leader == null) return;
      long start = System.currentTimeMillis();
      while (!allNearbyReachable()) {
        // Elapsed time is checked after each failed scan and before sleeping. With timeoutMillis
        // 5000, the scans run at about 0, 2000, 4000 and 6000 ms, and the method returns after the
        // last one, so it can overrun by up to one sleep.
        if (System.currentTimeMillis() - start < timeoutMillis)
          Thread.sleep(2000L);
        else
          return;
      }
    } catch (Throwable thrown) {
      // Any throwable, including InterruptedException from the sleep, leaves unchecked, so no
      // throws clause is needed.
      throw rethrowUnchecked(thrown);
    }
  }

  public static void waitForReachable() throws InterruptedException
  {
    // Requires each member to be present with a non-null position; distance is not checked.
    if (Party.leader == null) return;
    long start = System.currentTimeMillis();
    while (true) {
      boolean complete = true;
      for (int i = 0; i < Party.memberNames.size(); i++)
      {
        String str = (String)Party.memberNames.elementAt(i);
        boolean found = false;
        for (int j = 0; j < World.actors.size(); j++)
        {
          Actor actor = (Actor)World.actors.elementAt(j);
          if (actor.name.equals(str))
          {
            if (actor.position == null)
              complete = false;
            found = true;
            break;
          }
        }
        if (!found) {
          complete = false;
          // The first missing member ends the scan, because that pass already fails.
          break;
        }
      }
      // The limit is checked only after a full scan, so one last check happens even once 300000 ms
      // have passed.
      if ((complete) || (System.currentTimeMillis() - start >= 300000L))
        break;
      Thread.sleep(2000L);
    }
  }

  public static void waitForListed() throws InterruptedException
  {
    if (Party.leader == null) return;
    long start = System.currentTimeMillis();
    // Polls every 2000 ms for up to 60000 ms and returns with no result either way.
    while ((!allListed()) && (System.currentTimeMillis() - start < 60000L))
      Thread.sleep(2000L);
  }

  /**
   * Clears all flags and ready, then wakes every waiter on the lock whether or not its flag was
   * set, and stops the automatic task. lastProgress is kept.
   */
  public static void releaseAll()
  {
    pollPending = false;
    slowWaitPending = false;
    mediumWaitPending = false;
    pauseFlagF = false;
    pauseFlagG = false;
    pauseFlagH = false;
    indefiniteWaitPending = false;
    shortWaitPending = false;
    pauseFlagI = false;
    ready = false;
    sevenSecondWaitPending = false;
    progressWaitPending = false;
    threeSecondWaitPending = false;
    fiveSecondWaitPending = false;
    twentySecondWaitPending = false;
    halfSecondWaitPending = false;
    synchronized (lock) {
      lock.notifyAll();
    }
    // AutoTask.running is cleared before AutoTask.stop is called.
    AutoTask.running = false;
    AutoTask.stop();
  }

  /**
   * Unlike reset, this sets lock to null without notifying anyone and zeroes lastProgress. reset
   * or initClass must run again before the next pause, wake or releaseAll.
   */
  public static void resetFully() {
    shortWaitPending = false;
    ready = false;
    pollPending = false;
    slowWaitPending = false;
    mediumWaitPending = false;
    pauseFlagF = false;
    pauseFlagG = false;
    pauseFlagH = false;
    pauseFlagI = false;
    indefiniteWaitPending = false;
    sevenSecondWaitPending = false;
    progressWaitPending = false;
    threeSecondWaitPending = false;
    fiveSecondWaitPending = false;
    twentySecondWaitPending = false;
    halfSecondWaitPending = false;
    lock = null;
    lastProgress = 0;
  }

  /**
   * Has the same effect as resetFully.
   */
  public static void clears() {
    shortWaitPending = false;
    ready = false;
    pollPending = false;
    slowWaitPending = false;
    mediumWaitPending = false;
    pauseFlagF = false;
    pauseFlagG = false;
    pauseFlagH = false;
    pauseFlagI = false;
    indefiniteWaitPending = false;
    sevenSecondWaitPending = false;
    progressWaitPending = false;
    threeSecondWaitPending = false;
    fiveSecondWaitPending = false;
    twentySecondWaitPending = false;
    halfSecondWaitPending = false;
    lock = null;
    lastProgress = 0;
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked, so the throwable is thrown unchanged. The declared
    // RuntimeException return type lets callers write throw rethrowUnchecked(...), which keeps the
    // compiler's flow analysis satisfied.
    throw (T) thrown;
  }
}
