/*
 * Plain holder for map data, with public fields only and no behaviour; spacing starts at 0 and
 * every other field at its Java default.
 */
package game;

import javax.microedition.lcdui.Image;

public final class MapData {

   public Image[] frames;
   public byte layer;
   public String label;
   public byte[][] tileIndex;
   public byte columns;
   public byte rows;
   public Tile[] tiles;
   public byte[] codes;
   public Door[] doors;
   public byte spacing = 0;
   public int duration;
   public short speed;


}
