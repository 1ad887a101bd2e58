/*
 * Holds a text label with its width, its height and a selection flag that starts false.
 */
package game;

public final class LabelEntry {

    public short width;
    public short height;
    public String label;
    public boolean selected = false;

    public LabelEntry(String label, short width, short height) {
        this.width  = width;
        this.height = height;
        this.label  = label;
    }
}
