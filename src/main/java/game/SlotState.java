/*
 * Holds slot flags; the constructor starts index at -1 and locked false.
 */
package game;

public final class SlotState {

   public int index;
   public boolean locked;
   public boolean active;

   public SlotState() {
      this.index = -1;
      this.locked = false;
   }
}
