/*
 * Holds a rectangle's four edges plus scroll and offset values; both constructors set only left
 * and top, and every other field starts at zero.
 */
package game;

public final class Bounds {

   public int right;
   public int scroll;
   public int top;
   public int left;
   public int bottom;
   public int offset = 0;


   public Bounds(int left, int top) {
      super();
      this.left = left;
      this.top = top;
   }

   public Bounds() {
      super();
      this.left = 0;
      this.top = 0;
   }
}
