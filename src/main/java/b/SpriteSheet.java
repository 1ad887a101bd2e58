package b;

import javax.microedition.lcdui.Image;

/**
 * Frames are stacked vertically in one column. frameCount is imageHeight / frameHeight, so
 * leftover rows are ignored. Example: height 100 with frameHeight 32 gives tops 0, 32 and 64. A
 * frameHeight of 0 throws.
 */
public final class SpriteSheet
{
  private Image image;
  private int[] frameTops;
  private int frameWidth;
  private int imageHeight;
  private int frameHeight;
  private int frameCount;
  
  public SpriteSheet(Image image, int frameWidth, int frameHeight) {
    this.image = image;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    this.imageHeight = image.getHeight();
    this.frameCount = this.imageHeight / frameHeight;
    this.frameTops = new int[this.frameCount];
    for (int i = 0; i < this.frameCount; i++) {
      this.frameTops[i] = i * frameHeight;
    }
  }
  
  public final void drawFrame(int frameIndex, int x, int y, int anchor, int alignment, GameGraphics g) {
    // An out-of-range index draws nothing.
    if (frameIndex < 0 || frameIndex >= this.frameCount) {
      return;
    }
    g.drawRegion(this.image, 0, this.frameTops[frameIndex], this.frameWidth, this.frameHeight, anchor, x, y, alignment);
  }
}
