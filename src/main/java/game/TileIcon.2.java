/*
 * Draws the sprite cached in SessionData.imageCache under spriteId's decimal string at a fixed
 * point of a 24-pixel grid cell, skipping it when icons are hidden or nothing is cached.
 */
package game;

import javax.microedition.lcdui.Image;

public final class TileIcon {

   private int posX;
   private int posY;
   public int spriteId;


   public TileIcon(int column, int row) {
      super();
      // For example, column 2 and row 1 give (60, 51): the cell's horizontal middle, 3 pixels
      // below its bottom edge.
      this.posX = column * 24 + 12;
      this.posY = row * 24 + 24 + 3;
   }

   private Object findImage() {
      Object image;
      return (image = (Object)SessionData.imageCache.get(String.valueOf(this.spriteId))) != null?image:null;
   }

   public final void draw(Painter painter) {
      if(!GameScreen.hideIcons && this.findImage() != null) {
         painter.drawImage((Image)this.findImage(), this.posX, this.posY, 33);
      }

   }
}
