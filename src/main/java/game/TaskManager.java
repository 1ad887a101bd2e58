package game;

/**
 * Runs the automation: the task menu lists the tasks by their labels and starts the one picked;
 * a thread ticks the current task until it is stopped from the same menu.
 */
public final class TaskManager implements Runnable, CommandHandler {
	public static AutoTask currentTask;
	public static boolean enabled;
	private static AutoTask savedTask;
	public static AutoTask attackTask;
	public static boolean useTargetList;
	public static ObjectList targetList = new ObjectList();
	public static String leaderName;
	private static Thread thread;
	private static TaskManager instance = new TaskManager();
	private static AutoTask[] menuTasks;
	/** The template ids of the mob menu's entries. */
	private static int[] menuTemplates;

	/**
	 * The tasks are rebuilt on each show, so handleCommand's ids refer to the last menu shown.
	 * After the tasks come map search and, last, close or stop.
	 */
	public static void showMenu() {
		menuTasks = new AutoTask[] { new AutoFightTask(), new MassacreTask(), new AutoQuest10(),
				new AutoQuestTask(LoginScreen.getInstance().dialog.firstField.getText()), new ReturnQuestStep(),
				new StanimaTask() };
		String[] items = new String[menuTasks.length + 2];
		for (int i = 0; i < menuTasks.length; i++) {
			items[i] = menuTasks[i].toString();
		}
		items[menuTasks.length] = Texts.mapSearch;
		items[menuTasks.length + 1] = currentTask == null ? Texts.close : Texts.stop + " " + currentTask;
		new MenuDialog(Texts.gameMenu[1], items, instance, 0).show();
	}

	public final void handleCommand(int id, Object param) {
		// Ids from a mob menu carry its base (1000 or 2000, set below). Id minus base is the row
		// in menuTemplates: 1003 is the fourth mob listed.
		if (id >= 2000) {
			StanimaTask task = new StanimaTask();
			task.start(menuTemplates[id - 2000], TileMap.mapId, TileMap.currentZoneId, false, false);
			setTask(task);
		} else if (id >= 1000) {
			MassacreTask task = new MassacreTask();
			task.setup(menuTemplates[id - 1000], TileMap.mapId, TileMap.currentZoneId);
			setTask(task);
		} else if (id == menuTasks.length) {
			new Thread(new MapSearchTask()).start();
		} else if (id == menuTasks.length + 1) {
			// The last item stops even when it reads close.
			stop();
		} else if (menuTasks[id] instanceof MassacreTask || menuTasks[id] instanceof StanimaTask) {
			ObjectList list = new ObjectList();
			// Sized for every template, but only the first list.size() entries are filled. Entry k
			// is the template id of the k-th name.
			menuTemplates = new int[Mob.templates.length];
			for (int i = 0; i < Mob.templates.length; i++) {
				if (Mob.templates[i] != null) {
					menuTemplates[list.size()] = i;
					list.addElement(Mob.templates[i].name);
				}
			}
			String[] names = new String[list.size()];
			list.copyInto(names);
			new MenuDialog(menuTasks[id].toString(), names, this, menuTasks[id] instanceof StanimaTask ? 2000 : 1000).show();
		} else {
			menuTasks[id].reset();
			setTask(menuTasks[id]);
		}
	}

	public static synchronized void setTask(AutoTask task) {
		// The old task is saved only when a different one replaces it. Setting the same task again
		// keeps savedTask.
		if (currentTask != null && task != currentTask) {
			savedTask = currentTask;
		}
		currentTask = task;
		enabled = true;
		// attackTask takes the new task only when none is set or it is already this one.
		if (task == attackTask || attackTask == null) {
			attackTask = task;
		}
		// One worker at a time. run clears thread under the same class lock before it exits, so a
		// later setTask starts a fresh one.
		if (thread == null) {
			thread = new Thread(instance);
			thread.start();
		}
	}

	/**
	 * Goes back to the task that ran before the current one took over; where none did, the
	 * current one goes on.
	 */
	public static void restoreTask() {
		if (savedTask != null) {
			currentTask = savedTask;
			savedTask = null;
		}
	}

	public static void stop() {
		enabled = false;
		currentTask = null;
		savedTask = null;
		Actor.getInstance().moveTarget = null;
	}

	/**
	 * Potions can be bought while the bag has room for them.
	 */
	public static boolean canBuyPotions() {
		return Actor.countFreeBagSlots() > 0;
	}

	public final void run() {
		while (true) {
			AutoTask task;
			synchronized (TaskManager.class) {
				task = currentTask;
				// The worker ends when disabled or with no task.
				if (!enabled || task == null) {
					thread = null;
					return;
				}
			}
			try {
				task.update();
				// 100 ms between ticks. An exception from update is printed and the loop goes on.
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
