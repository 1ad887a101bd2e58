package b;

import javax.microedition.lcdui.Image;

/**
 * Data of one stage: images, tile data, triggers, hotspots and a title.
 */
public final class Stage {

    /** Images of this stage. */
	public Image[] images;

    /** Raw tile data. */
	public byte[] tileData;

    /** 2D tile data. */
	public byte[][] tileGrid;

    /** Text triggers of this stage. */
	public TextTrigger[] triggers;

    /** Hotspots of this stage. */
	public Hotspot[] hotspots;

    /** Stage title. */
    public String title;

    public int score;

    /**
     * kind, variant and level are signed bytes, limited to -128 to 127.
     */
    public byte kind;

    public byte variant;

    public byte level;

    /** Defaults to 0. */
    public byte layer = 0;

    /**
     * A signed short, at most 32767.
     */
    public short duration;
}
