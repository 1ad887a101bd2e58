/*
 * Draws the image cached under the decimal string of imageId in Assets.imageCache at a point on a
 * 24-pixel tile grid, and skips it when Screen.skipMapImages is set or nothing is cached.
 */
package b;

import javax.microedition.lcdui.Image;

/**
 * A cached image drawn at a tile position of the map.
 */
public final class MapImage {

    public int imageId;    
    private int aPiece;

    private int drawY;


    public MapImage(int tileCol, int tileRow) {
        // Tile column 2, row 1 gives x 60 and drawY 51.
        this.aPiece = tileCol * 24 + 12;
        this.drawY = tileRow * 24 + 24 + 3;
    }

    private Object loadImage() {
        Object img = Assets.imageCache.get(String.valueOf(this.imageId));

        if (img != null)
            return img;

        return null;
    }

    public final void draw(Gfx g) {
        if (!Screen.skipMapImages && loadImage() != null)
            g.drawImage((Image) loadImage(), this.aPiece, this.drawY, 33);
    }

}
