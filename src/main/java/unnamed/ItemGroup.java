/*
 * A numbered, titled group that holds an array of MenuItem entries.
 */
package unnamed;

public final class ItemGroup {

	public int id;
	public String title;
	public MenuItem[] items;
	
}
