/*
 * Holds a labelled option covering a minimum-to-maximum short range, with a selected flag that
 * starts false.
 */
package game;

public final class RangeOption {
    public short minValue;
    public short maxValue;

    public String label;
    public boolean selected = false;

    /**
     * Stores the values as given and does not check that minValue is at most maxValue.
     */
    public RangeOption(String label, short minValue, short maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.label = label;
    }
}
