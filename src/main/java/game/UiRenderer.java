/*
 * Static drawing helpers for menus and dialogs that share one palette held in static fields.
 * Loading the class runs initColors, and resetColors or clears zero the palette until initColors
 * runs again. The softkey bar, tiled buttons and panels, framed message boxes and plain fills all
 * draw through the given Painter, using images held by GameData and GameScreen. Each helper sets
 * the Painter's color, and drawPanel also leaves a clip in place.
 */
package game;

public final class UiRenderer {

   public static int shadowColor;
   public static int bgColor;
   public static int altColor;
   public static int rowHeight;
   public static int textColor;
   public static int borderColor;


   public UiRenderer() {
      super();
   }

   public static void initColors() {
      // Colors are packed RGB ints handed to setColor; rowHeight is the bar height that
      // drawDivider uses.
      bgColor = 6562304;
      altColor = 9581056;
      shadowColor = 3937280;
      borderColor = 15224576;
      textColor = 16777215;
      rowHeight = 24;
   }

   public static void drawItemSlots(Painter painter, Softkey leftKey, Softkey middleKey, Softkey rightKey) {
      BitmapFont font = GameScreen.largeScreen?BitmapFont.largeFont:BitmapFont.menuFont;
      // All labels share the y value height - Hud.barHeight + 4 + textOffset, where textOffset is
      // 3 with the large font and 1 otherwise.
      int textOffset = GameScreen.largeScreen?3:1;
      // Small screens draw bare labels: the left one at x 5, the middle one at centerX, and the
      // right one at width - 5. A right key that has an icon shows the icon instead of its label.
      if(!GameScreen.largeScreen) {
         if(leftKey != null) {
            font.drawString(painter, leftKey.label, 5, GameScreen.height - Hud.barHeight + 4 + textOffset, 0);
         }

         if(middleKey != null) {
            font.drawString(painter, middleKey.label, GameScreen.centerX, GameScreen.height - Hud.barHeight + 4 + textOffset, 2);
         }

         if(rightKey != null) {
            if(rightKey.icon != null) {
               painter.drawImage(rightKey.icon, GameScreen.width - 5, GameScreen.height - 11, 10);
            } else {
               font.drawString(painter, rightKey.label, GameScreen.width - 5, GameScreen.height - Hud.barHeight + 4 + textOffset, 1);
            }
         }
      } else {
         // Large screens skip any key whose label measures zero wide. A key with positive width
         // and height draws itself. Otherwise a softkey image is drawn, in its selected version
         // when Hud.selectedIndex is 0, 1 or 2 for the left, middle or right key.
         if(leftKey != null && font.stringWidth(leftKey.label) > 0) {
            if(leftKey.width > 0 && leftKey.height > 0) {
               leftKey.draw(painter);
            } else {
               if(Hud.selectedIndex == 0) {
                  painter.drawImage(GameData.softkeySelectedImage, 1, GameScreen.height - Hud.barHeight + 1, 0);
               } else {
                  painter.drawImage(GameData.softkeyImage, 1, GameScreen.height - Hud.barHeight + 1, 0);
               }

               // Each label sits 34 or 35 pixels right of its image's left edge. The left image is
               // at 1 and its label at 35; the middle image is at centerX - 35; the right image is
               // at width - 71 with its label at width - 35.
               font.drawString(painter, leftKey.label, 35, GameScreen.height - Hud.barHeight + 4 + textOffset, 2);
            }
         }

         if(middleKey != null && font.stringWidth(middleKey.label) > 0) {
            if(middleKey.width > 0 && middleKey.height > 0) {
               middleKey.draw(painter);
            } else {
               if(Hud.selectedIndex == 1) {
                  painter.drawImage(GameData.softkeySelectedImage, GameScreen.centerX - 35, GameScreen.height - Hud.barHeight + 1, 0);
               } else {
                  painter.drawImage(GameData.softkeyImage, GameScreen.centerX - 35, GameScreen.height - Hud.barHeight + 1, 0);
               }

               font.drawString(painter, middleKey.label, GameScreen.centerX, GameScreen.height - Hud.barHeight + 4 + textOffset, 2);
            }
         }

         if(rightKey != null && font.stringWidth(rightKey.label) > 0) {
            if(rightKey.width > 0 && rightKey.height > 0) {
               rightKey.draw(painter);
            } else {
               if(Hud.selectedIndex == 2) {
                  painter.drawImage(GameData.softkeySelectedImage, GameScreen.width - 71, GameScreen.height - Hud.barHeight + 1, 0);
               } else {
                  painter.drawImage(GameData.softkeyImage, GameScreen.width - 71, GameScreen.height - Hud.barHeight + 1, 0);
               }

               font.drawString(painter, rightKey.label, GameScreen.width - 35, GameScreen.height - Hud.barHeight + 4 + textOffset, 2);
            }
         }
      }

   }

   public static void drawDivider(Painter painter) {
      // Only small screens get this bar. For example, height 320 and rowHeight 24 give a black
      // strip from y 296 down to 320 and a one-pixel line at y 297.
      if(!GameScreen.largeScreen) {
         painter.setColor(0);
         painter.fillRect(0, GameScreen.height - rowHeight, GameScreen.width, rowHeight + 1);
         painter.setColor(8947848);
         painter.fillRect(0, GameScreen.height - (rowHeight - 1), GameScreen.width, 1);
      }
   }

   public static void drawButton(Painter painter, boolean selected, int x, int y, int width, int textX, int textY, String text) {
      painter.setColor(0);
      // Buttons are built from 29 by 27 cells of buttonImage. Source y 81, 108 and 135 are the
      // selected left cap, middle and right cap; 0, 27 and 54 are the normal ones.
      if(selected) {
         painter.drawRegion(GameData.buttonImage, 0, 81, 29, 27, 0, x, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         int tile;
         // Besides the two caps, (width - 58) / 29 middle cells run from x + 29, and one more
         // middle cell ends where the right cap begins, covering any remainder. For example, width
         // 150 gives three fillers from 29 to 116, an extra middle cell at 92, and the right cap
         // at 121.
         for(tile = 0; tile < (width - 58) / 29; ++tile) {
            painter.drawRegion(GameData.buttonImage, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      } else {
         painter.drawRegion(GameData.buttonImage, 0, 0, 29, 27, 0, x, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         int tile;
         for(tile = 0; tile < (width - 58) / 29; ++tile) {
            painter.drawRegion(GameData.buttonImage, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      }

      // The label is drawn last so it lies over the tiles.
      BitmapFont.menuFont.drawString(painter, text, textX, textY, 0);
   }

   /**
    * Draws the same tiles as drawButton. The height is used only for the text clip, because the
    * tiles are always 27 pixels tall.
    */
   public static void drawPanel(Painter painter, boolean selected, int x, int y, int width, int height, int textX, int textY, String text) {
      painter.setColor(0);
      if(selected) {
         painter.drawRegion(GameData.buttonImage, 0, 81, 29, 27, 0, x, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 135, 29, 27, 0, x + width - 29, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 108, 29, 27, 0, x + width - 58, y, 0);

         int tile;
         for(tile = 0; tile < (width - 58) / 29; ++tile) {
            painter.drawRegion(GameData.buttonImage, 0, 108, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      } else {
         painter.drawRegion(GameData.buttonImage, 0, 0, 29, 27, 0, x, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 54, 29, 27, 0, x + width - 29, y, 0);
         painter.drawRegion(GameData.buttonImage, 0, 27, 29, 27, 0, x + width - 58, y, 0);

         int tile;
         for(tile = 0; tile < (width - 58) / 29; ++tile) {
            painter.drawRegion(GameData.buttonImage, 0, 27, 29, 27, 0, x + 29 + tile * 29, y, 0);
         }
      }

      // The clip trims the text to the panel's inner area and stays set after return, so callers
      // must reset it before drawing elsewhere.
      painter.setClip(x + 3, y + 1, width - 4, height - 4);
      BitmapFont.menuFont.drawString(painter, text, textX, textY, 0);
   }

   public static void drawMessageBox(Painter painter, int x, int y, int width, int height, String[] lines) {
      drawFramedBox(x, y, width, height, painter);
      // The first line starts 20 pixels below the box top, less one font height. For example, a
      // font height of 12 puts the lines at y + 8, y + 20 and y + 32, each at x + width / 2. An
      // empty array draws only the box.
      int lineY = y + 20 - BitmapFont.menuFont.getHeight();

      for(int line = 0; line < lines.length; ++line) {
         BitmapFont.menuFont.drawString(painter, lines[line], x + width / 2, lineY, 2);
         lineY += BitmapFont.menuFont.getHeight();
      }

   }

   /**
    * Fills the box with bgColor, then draws three one-pixel outlines, each one pixel further out,
    * with black outermost. Ticker.draw calls this with 4 extra pixels above and below its text
    * band.
    */
   public static void drawFramedBox(int x, int y, int width, int height, Painter painter) {
      painter.setColor(bgColor);
      painter.fillRect(x, y, width, height);
      painter.setColor(0);
      painter.drawRect(x - 2, y - 2, width + 3, height + 3);
      painter.setColor(13948116);
      painter.drawRect(x - 1, y - 1, width + 1, height + 1);
      painter.setColor(5720393);
      painter.drawRect(x, y, width - 1, height - 1);
      // Large screens add corner art: image 0 at the top left and, through transform codes 2, 1
      // and 3, at the other three corners, plus image 1 at x + width / 2, 4 pixels above the top
      // edge.
      if(GameScreen.largeScreen) {
         painter.drawImage(GameScreen.cornerImages[0], x - 4, y - 3, 20);
         painter.drawRegion(GameScreen.cornerImages[0], 0, 0, GameScreen.cornerWidth, GameScreen.cornerHeight, 2, x + width + 4, y - 3, Anchors.topRightAnchor);
         painter.drawRegion(GameScreen.cornerImages[0], 0, 0, GameScreen.cornerWidth, GameScreen.cornerHeight, 1, x - 4, y + height + 3, Anchors.bottomLeftAnchor);
         painter.drawRegion(GameScreen.cornerImages[0], 0, 0, GameScreen.cornerWidth, GameScreen.cornerHeight, 3, x + width + 4, y + height + 3, Anchors.bottomRightAnchor);
         painter.drawImage(GameScreen.cornerImages[1], x + width / 2, y - 4, Anchors.centerAnchor);
      }

   }

   /**
    * Draws the same outlines and corner art as drawFramedBox but without the fill, so whatever was
    * painted inside stays visible.
    */
   public static void drawBorder(int x, int y, int width, int height, Painter painter) {
      painter.setColor(0);
      painter.drawRect(x - 2, y - 2, width + 3, height + 3);
      painter.setColor(13948116);
      painter.drawRect(x - 1, y - 1, width + 1, height + 1);
      painter.setColor(5720393);
      painter.drawRect(x, y, width - 1, height - 1);
      if(GameScreen.largeScreen) {
         painter.drawImage(GameScreen.cornerImages[0], x - 4, y - 3, 20);
         painter.drawRegion(GameScreen.cornerImages[0], 0, 0, GameScreen.cornerWidth, GameScreen.cornerHeight, 2, x + width + 4, y - 3, Anchors.topRightAnchor);
         painter.drawRegion(GameScreen.cornerImages[0], 0, 0, GameScreen.cornerWidth, GameScreen.cornerHeight, 1, x - 4, y + height + 3, Anchors.bottomLeftAnchor);
         painter.drawRegion(GameScreen.cornerImages[0], 0, 0, GameScreen.cornerWidth, GameScreen.cornerHeight, 3, x + width + 4, y + height + 3, Anchors.bottomRightAnchor);
         painter.drawImage(GameScreen.cornerImages[1], x + width / 2, y - 4, Anchors.centerAnchor);
      }

   }

   /**
    * Fills a plain rectangle in the palette's background color.
    */
   public static void fillBackground(int x, int y, int width, int height, Painter painter) {
      painter.setColor(bgColor);
      painter.fillRect(x, y, width, height);
   }

   /**
    * Fills a plain rectangle in the palette's alternate color.
    */
   public static void fillAltBackground(int x, int y, int width, int height, Painter painter) {
      painter.setColor(altColor);
      painter.fillRect(x, y, width, height);
   }

   /**
    * Zeroes the palette. Until initColors runs again, fills draw in color 0 and drawDivider works
    * with a row height of zero.
    */
   public static void resetColors() {
      bgColor = 0;
      altColor = 0;
      shadowColor = 0;
      borderColor = 0;
      textColor = 0;
      rowHeight = 0;
   }

   /**
    * Performs the same reset as resetColors.
    */
   public static void clears() {
      bgColor = 0;
      altColor = 0;
      shadowColor = 0;
      borderColor = 0;
      textColor = 0;
      rowHeight = 0;
   }

   /**
    * Called by the static initializer, so the palette is set as soon as the class loads.
    */
   public static void cinitclone() {
      InitTrace.enter(58);
      initColors();
   }

   static {
      Static.regClass(13);
      cinitclone();
   }
}
