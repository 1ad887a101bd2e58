/*
 * Holds a labelled level span from minLevel to maxLevel, plus a selected flag that starts false.
 */
package bot;

public final class LevelRange {

    /**
     * Values are stored as given, with no check that minLevel is at most maxLevel.
     */
    public LevelRange(String label, short minLevel, short maxLevel) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.label = label;
    }

    public short minLevel;
    public short maxLevel;
    public String label;
    public boolean selected = false;
}
