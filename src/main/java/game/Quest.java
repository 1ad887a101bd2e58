/*
 * Holds an index, a name and an untyped array of steps.
 */
package game;

public final class Quest {

   public int index;
   public String name;
   public Object[] steps;

   public Quest() {
      super();
   }
}
