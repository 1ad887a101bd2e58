package game;

/**
 * The chat tabs; messages from the map go to the first.
 */
public final class ChatManager {
	private static ChatManager instance;
	public ObjectList tabs = new ObjectList();
	public int current;

	public static ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public ChatManager() {
		// The first tab always exists, so getCurrentTab works with current 0 from the start.
		this.tabs.addElement(new ChatTab(Texts.chat, 0));
	}

	public final ChatTab getCurrentTab() {
		// current must stay below tabs.size() or this throws.
		return (ChatTab) this.tabs.elementAt(this.current);
	}
}
