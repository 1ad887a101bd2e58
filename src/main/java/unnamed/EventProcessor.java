package unnamed;

/**
 * The four static lists are created at class initialization. releaseLists and clears set them to
 * null until initLists runs again.
 */
public abstract class EventProcessor {
	public static DataList firstList;
	public static DataList secondList;
	public static DataList thirdList;
	public static DataList fourthList;

	public abstract void process();

	public abstract void handleEvent(GameEvent event);

	private static void createLists() {
		firstList = new DataList();
		secondList = new DataList();
		thirdList = new DataList();
		fourthList = new DataList();
	}

	public static void initLists() {
		createLists();
	}

	public static void cinitclone() {
		InitLog.mark(43);
		initLists();
	}

	public static void releaseLists() {
		firstList = null;
		secondList = null;
		thirdList = null;
		fourthList = null;
	}

	public static void clears() {
		releaseLists();
	}

	static {
		Static.regClass(6);
		cinitclone();
	}
}
