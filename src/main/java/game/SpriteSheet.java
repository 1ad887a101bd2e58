package game;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    private Image sheet;
    private int[] rowOffsets;
    private int sheetHeight;

    /**
     * Frames are stacked in one column. Leftover rows are ignored: a height of 100 with fh 24
     * gives 4 frames at 0, 24, 48 and 72.
     */
    public SpriteSheet(Image image, int fw, int fh) {
        this.sheet = image;
        this.frameWidth = fw;
        this.frameHeight = fh;
        this.sheetHeight = image.getHeight();
        this.frameCount = sheetHeight / fh;
        this.rowOffsets = new int[frameCount];
        for (int i = 0; i < frameCount; ++i)
            rowOffsets[i] = i * fh;
    }

    public final void drawFrame(int frameIndex, int x, int y, int flipFlag, int anchor, GameGraphics g) {
        // Indices outside 0..frameCount-1 draw nothing.
        if (frameIndex < 0 || frameIndex >= frameCount)
            return;
        g.drawRegion(sheet, 0, rowOffsets[frameIndex], frameWidth, frameHeight, flipFlag, x, y, anchor);
    }
}
