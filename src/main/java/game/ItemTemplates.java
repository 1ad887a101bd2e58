package game;

/**
 * The item template table, indexed by template id. Filled from the server with put().
 */
public class ItemTemplates {
	private static ItemTemplate[] table = new ItemTemplate[0];

	public static void put(ItemTemplate template) {
		// Grows to exactly id + 1, so ids that arrive in rising order copy the table each time.
		// Gaps stay null.
		if (template.id >= table.length) {
			ItemTemplate[] grown = new ItemTemplate[template.id + 1];
			System.arraycopy(table, 0, grown, 0, table.length);
			table = grown;
		}
		// A negative id throws here.
		table[template.id] = template;
	}

	/** Null for an id that no template was put under. */
	public static ItemTemplate get(short id) {
		if (id < 0 || id >= table.length) {
			return null;
		}
		return table[id];
	}
}
