/*
 * Holds an image with two millisecond timestamps: lastAccess starts at zero, and createdAt is set
 * when the object is built.
 */
package bot;

import javax.microedition.lcdui.Image;

public final class CachedImage {

	public CachedImage() {
		image = null;
		lastAccess = 0L;
		createdAt = System.currentTimeMillis();
	}

	public Image image;
	public long lastAccess;
	public long createdAt;
}
