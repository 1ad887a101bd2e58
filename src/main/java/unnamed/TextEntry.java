/*
 * Plain record of an id with title and detail strings.
 */
package unnamed;

public final class TextEntry {

	public int id;
	public String title;
	public String detail;
	
}
