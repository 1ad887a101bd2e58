/*
 * Keeps a value beside a copy of its start, plus an x, a done flag and a limit starting at 3.
 */
package game;

public final class TrackedValue {

   public int x;
   public int start;
   public int value;
   public boolean done;
   public int limit;


   public TrackedValue(int x, int value) {
      super();
      this.limit = 3;
      this.x = x;
      this.value = value;
      this.start = value;
      this.done = false;
   }
}
