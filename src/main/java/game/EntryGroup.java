/*
 * Plain record grouping a label and a numeric code with an array of ListEntry objects.
 */
package game;

public final class EntryGroup {

	public String label;

	public int code;

	public ListEntry[] entries;
}
