/*
 * Holds a byte offset pair and a short frame number.
 */
package game;

public final class SpriteFrame {

   public byte dx;
   public byte dy;
   public short frame;

}
