/*
 * Lists one of the actor's three item arrays and sends the actions on the focused item to the
 * server. `shown` is the actor's array itself, not a copy, so it must be fetched again whenever
 * the actor gets a new array. refreshBag and refreshBox each rebind only their own tabs. update
 * moves the cursor and cycles the tabs on each frame. handleCommand gets ids 1 to 3 from the soft
 * keys and fire, and ids 10 and 11 back from the MenuDialog it opens.
 */
package game;

/**
 * The bag, box and body panel over the game screen: up and down pick an item, left and right
 * switch between bag, box and body; fire uses or wears the picked bag item, takes the picked box
 * item to the bag, or takes off the picked body item; the left soft key opens a menu to sort or
 * to move the item between bag and box; the right one closes.
 */
public final class InventoryView extends BaseDialog implements CommandHandler {
	private static InventoryView instance;
	/**
	 * The item under the cursor; null when the list is empty or the slot there is free.
	 */
	public Item focusedItem;
	/**
	 * The item last used, moved or worn from this view.
	 */
	public Item selectedItem;
	/**
	 * 0 bag, 1 box, 2 body; also the index into Texts.storages.
	 */
	public int tab;
	private int index;
	/**
	 * Aliases one of the actor's arrays, so slots that change inside it show at once.
	 */
	private Item[] shown = new Item[0];

	public static InventoryView getInstance() {
		if (instance == null) {
			instance = new InventoryView();
		}
		return instance;
	}

	public InventoryView() {
		this.leftCommand = new GameCommand(Texts.menu, this, 1, null);
		this.centerCommand = new GameCommand(Texts.use, this, 2, null);
		this.rightCommand = new GameCommand(Texts.close, this, 3, null);
	}

	public static void refresh() {
		getInstance().refreshBag();
	}

	public final void open() {
		refreshBag();
		MainCanvas.currentDialog = this;
	}

	public final void refreshBag() {
		// The bag and body tabs rebind here and the box tab in refreshBox, so callers that don't
		// know the open tab call both.
		if (this.tab != 1) {
			this.shown = this.tab == 0 ? Actor.getInstance().bag : Actor.getInstance().body;
			clampIndex();
		}
	}

	public final void refreshBox() {
		if (this.tab == 1) {
			this.shown = Actor.getInstance().box;
			clampIndex();
		}
	}

	public final void refreshUpgrade() {
		this.focusedItem = GameScreen.upgradeItems[0];
	}

	/**
	 * Keeps index within 0 to length - 1, or 0 for an empty list, for example after the list
	 * shrank, then re-reads the focused item.
	 */
	private void clampIndex() {
		if (this.index >= this.shown.length) {
			this.index = this.shown.length - 1;
		}
		if (this.index < 0) {
			this.index = 0;
		}
		this.focusedItem = this.shown.length > 0 ? this.shown[this.index] : null;
	}

	public final void handleCommand(int id, Object param) {
		if (id == 1) {
			// The menu hands back 10 for "sort" and 11 for "move", its base id 10 plus the row
			// picked.
			new MenuDialog(Texts.storages[this.tab], new String[] { Texts.sort, Texts.move }, this, 10).show();
		} else if (id == 10) {
			if (this.tab == 1) {
				// Sorts locally and tells the server, then rebinds whichever tab is open.
				Actor.getInstance().sortBox();
				Service.getInstance().sortBox();
			} else {
				Actor.getInstance().sortBag();
				Service.getInstance().sortBag();
			}
			open();
			refreshBox();
		} else if (id == 11 || (id == 2 && this.tab == 1)) {
			open();
			if (this.focusedItem != null && this.tab != 2) {
				this.selectedItem = this.focusedItem;
				if (this.tab == 1) {
					Service.getInstance().moveBoxToBag(this.index);
				} else {
					Service.getInstance().moveBagToBox(this.index);
				}
			}
		} else if (id == 2 && this.focusedItem != null) {
			this.selectedItem = this.focusedItem;
			if (this.tab == 2) {
				// On the body tab fire takes off the item; index is its body slot.
				Service.getInstance().unequip(this.index);
			} else if (this.focusedItem.isEquipSlot()) {
				// The actor's arrays change before the server is told, so refreshBag can show the
				// new state at once.
				Actor.getInstance().moveItemToSlot(this.index);
				Service.getInstance().equip(this.index);
				refreshBag();
			} else {
				Service.getInstance().useItem(this.index);
			}
		} else if (id == 3) {
			MainCanvas.currentDialog = null;
		}
	}

	public final void update() {
		if (MainCanvas.keyPressed[2] && this.index > 0) {
			this.index--;
		}
		if (MainCanvas.keyPressed[8] && this.index < this.shown.length - 1) {
			this.index++;
		}
		if (MainCanvas.keyPressed[4] || MainCanvas.keyPressed[6]) {
			// Right adds 1 and left adds 2, which is one step back mod 3: on tab 0 left gives 2
			// (body); when both are pressed, right wins.
			this.tab = (this.tab + (MainCanvas.keyPressed[6] ? 1 : 2)) % 3;
			refreshBag();
			refreshBox();
		}
		// Clamped on every frame, because the list may have changed under the view.
		clampIndex();
		super.update();
	}

	public final void render(GameGraphics g) {
		int lineH = Fonts.normalFont.getHeight() + 2;
		// Visible rows: the screen height less a 60-pixel margin, divided by the line height.
		int rows = (MainCanvas.screenHeight - 60) / lineH;
		int x = 8, y = 8, w = MainCanvas.screenWidth - 16, h = rows * lineH + lineH + 8;
		Ui.drawFrame(x, y, w, h, g);
		Fonts.boldFont.drawString(g, Texts.storages[this.tab], x + w / 2, y + 2, 2);
		// Scrolls so the cursor sits on the last visible row once it passes the first page: 10
		// rows and index 14 show entries 5 to 14.
		int first = this.index - rows + 1 < 0 ? 0 : this.index - rows + 1;
		for (int i = first; i < this.shown.length && i < first + rows; i++) {
			// The + 1 leaves the first line to the title.
			int ly = y + 4 + lineH * (i - first + 1);
			if (i == this.index) {
				g.setColor(Ui.colorDark);
				g.fillRect(x + 2, ly - 1, w - 4, lineH);
			}
			Item item = this.shown[i];
			String text = (i + 1) + ". " + (item == null ? "-" : item.template.name
					+ (item.quantity > 1 ? " x" + item.quantity : ""));
			Fonts.normalFont.drawString(g, text, x + 6, ly, 0);
		}
		super.render(g);
	}
}
