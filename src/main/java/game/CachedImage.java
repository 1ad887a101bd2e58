/*
 * Holds an image, a last-used time, and a creation time set at construction.
 */
package game;

import javax.microedition.lcdui.Image;

public final class CachedImage {

    public Image icon = null;
    public long  lastUsed;
    public long  createdAt;

    public CachedImage() {
        this.createdAt = System.currentTimeMillis();
    }
}
