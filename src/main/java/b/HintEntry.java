package b;

/**
 * An id with a text and a hint string.
 */
public final class HintEntry {

    /**
     * All fields keep their defaults until set: 0 and null.
     */
    public int id;
    public String text;
    public String hint;
    
}
