/*
 * Abstract base for objects that are updated and rendered; the static initializer registers the
 * class and allocates four shared ObjectList instances, which releaseLists and clears later null
 * out.
 */
package game;

public abstract class Effect {
	public static ObjectList all;
	public static ObjectList secondList;
	public static ObjectList thirdList;
	public static ObjectList fourthList;

	public abstract void update();

	public abstract void render(GameGraphics g);

	private static void createLists() {
		all = new ObjectList();
		secondList = new ObjectList();
		thirdList = new ObjectList();
		fourthList = new ObjectList();
	}

	public static void initLists() {
		createLists();
	}

	public static void cinitclone() {
		InitTracker.mark(43);
		initLists();
	}

	public static void releaseLists() {
		all = null;
		secondList = null;
		thirdList = null;
		fourthList = null;
	}

	/**
	 * After this the four lists stay null until initLists runs again.
	 */
	public static void clears() {
		releaseLists();
	}

	static {
		Static.regClass(6);
		cinitclone();
	}
}
