/*
 * Pairs a cached icon image with its last-use time and its creation time in milliseconds.
 */
package game;

import javax.microedition.lcdui.Image;

public final class ImageEntry {
    public Image icon = null;
    public long lastUsed = 0;
    public long createdAt = System.currentTimeMillis();
}
