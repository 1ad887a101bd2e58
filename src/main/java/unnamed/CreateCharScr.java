/*
 * Runs the character creation popup: a name field, a gender row and a hair row, with a preview
 * head built from three parts. The static state (gender), option (hair) and index (selected row)
 * are changed by keys in updateKey or by taps in perform. paint reads them to pick parts and
 * captions, and perform 8000 sends them to Service.createChar with the name. Part ids come from
 * tables built by cinitclone, so these must exist before paint or perform runs.
 */
package unnamed;

public final class CreateCharScr extends Screen implements ActionHandler {

	private static CreateCharScr instance;
	private static TextField panel;

	private static int state;
	private static int option;
	private static int index;
	/**
	 * Head part ids by [state][option]: state 1 with option 2 gives 24. state must stay within the
	 * two rows and option within the four columns.
	 */
	private static int[][] optionTable;
	/**
	 * Indexed by state only and drawn with the second Char.partInfo entry. state 1 gives 0 here
	 * and 1 in columnOptions.
	 */
	private static int[] rowOptions;
	private static int[] columnOptions;

	private int pendingRow = 0;

	private Button nameField;
	private Button passwordField;

	static {
		Static.regClass(50);
		cinitclone();
	}

	private static void setupTables() {
		optionTable = new int[][] { { 11, 26, 27, 28 }, { 2, 23, 24, 25 } };
		rowOptions = new int[] { 9, 0 };
		columnOptions = new int[] { 10, 1 };
	}

	public static void initTables() {
		setupTables();
	}

	public static void cinitclone() {
		InitTrace.mark(10);
		initTables();
	}

	public static CreateCharScr getInstance() {
		if (instance == null)
			instance = new CreateCharScr();
		return instance;
	}

	/**
	 * On 128-pixel-wide screens the popup is 128 by 120 at the top. Otherwise it is 170 by 190,
	 * centered as if it were 220 tall, so a 320-high screen gives popupY 50.
	 */
	public CreateCharScr() {
		if (GameCanvas.screenWidth == 128) {
			GameScreen.setPopupSize(128, 120);
			GameScreen.popupX = (GameCanvas.screenWidth - 128) / 2;
			GameScreen.popupY = 0;
		} else {
			GameScreen.setPopupSize(170, 190);
			GameScreen.popupX = (GameCanvas.screenWidth - 170) / 2;
			GameScreen.popupY = (GameCanvas.screenHeight - 220) / 2;
		}
		state = 1;
		panel = new TextField();
		panel.title = Texts.charName;
		panel.width = 100;
		panel.x = GameScreen.popupX + 45;
		// Centering uses width 100. On 128-wide screens the width drops to 60 only afterwards, and
		// paint re-centers with the final width each frame.
		panel.x = GameScreen.popupX + GameScreen.popupWidth / 2 - panel.width / 2;
		panel.y = GameScreen.popupY + 62;
		if (GameCanvas.screenWidth == 128) {
			panel.width = 60;
		}
		panel.height = 26;
		panel.isFocused = true;
		panel.setCaret(0);

		state = 1;
		option = 0;
		center = new Button(Texts.newChar, this, 8000, null);
		left = new Button(Texts.back, this, 8001, null);
		nameField = new Button("", this, 8002, GameScreen.popupX + GameScreen.popupWidth / 2 - Screen.cmdWidth / 2, GameScreen.popupY + 70 + 30);
		passwordField = new Button("", this, 8003, GameScreen.popupX + GameScreen.popupWidth / 2 - Screen.cmdWidth / 2, GameScreen.popupY + 70 + 70);
		// The text field's own command becomes the right soft button, as updateKey does again
		// whenever row 0 is selected.
		right = panel.command;
	}

	public final void switchToMe() {
		// Starts from a look taken from the tick, kept inside the table bounds: tick 7 gives state
		// 1 and option 3, which is head part 25.
		state = GameCanvas.gameTick % 2;
		option = GameCanvas.gameTick % 4;
		super.switchToMe();
	}

	public final void selectPanel(int selectedPanel) {
		panel.setInputType(selectedPanel);
	}

	public final void update() {
		if (++GameScreen.bgScrollX > GameCanvas.screenWidth * 3 + 100)
			GameScreen.bgScrollX = 100;
		// On wide touch screens the three buttons are laid along the bottom 26 pixels. A width of
		// 320 puts them at x 0, 125 and 248.
		if (GameCanvas.isTouch && GameCanvas.screenWidth >= 320) {
			if (left != null) {
				left.x = GameCanvas.screenWidth / 2 - 160;
				left.y = GameCanvas.screenHeight - 26;
			}
			if (center != null) {
				center.x = GameCanvas.screenWidth / 2 - 35;
				center.y = GameCanvas.screenHeight - 26;
			}
			if (right != null) {
				right.x = GameCanvas.screenWidth / 2 + 160 - 72;
				right.y = GameCanvas.screenHeight - 26;
			}
		}

		if (passwordField != null) {
			passwordField.update();
		}
		if (nameField != null) {
			nameField.update();
		}
	}

	public final void updateKey() {
		if (GameCanvas.keyPressed[2]) {
			if (--index < 0) {
				index = Texts.createCharRows.length - 1;
			}
		}
		if (GameCanvas.keyPressed[8]) {
			if (++index >= Texts.createCharRows.length) {
				index = 0;
			}
		}
		// Only row 0 feeds keys to the text field and shows its command. Row 1 sets the right
		// command to null, and row 2 leaves it unchanged.
		if (index == 0) {
			right = panel.command;
			panel.updateKey();
		}
		if (index == 1) {
			if (GameCanvas.keyPressed[4]) {
				if (--state < 0) {
					state = Texts.genders.length - 1;
				}
			}
			if (GameCanvas.keyPressed[6]) {
				if (++state > Texts.genders.length - 1) {
					state = 0;
				}
			}
			right = null;

		}

		if (index == 2) {
			if (GameCanvas.keyPressed[4]) {
				if (--option < 0) {
					option = Texts.hairStyles[0].length - 1;
				}
			}
			if (GameCanvas.keyPressed[6]) {
				if (++option > Texts.hairStyles[0].length - 1) {
					option = 0;
				}
			}
		}

		if (GameCanvas.isPointerJustRelease && GameCanvas.isPointerHoldIn(GameScreen.popupX + 5, GameScreen.popupY + 65, GameScreen.popupWidth - 5, Screen.cmdHeight)) {
			index = 0;
		}
		super.updateKey();
		// Key state is cleared after the superclass has read it, so this frame's presses do not
		// carry into the next frame.
		GameCanvas.clearKeyHold();
		GameCanvas.clearKeyPressed();
	}

	public final void paint(Graphics g) {
		try {
			GameCanvas.paintBackground(g);
			PopupPainter.paintPopup(GameScreen.popupX, GameScreen.popupY, GameScreen.popupWidth, GameScreen.popupHeight, g);

			// Rows sit at popupY + 66 + moveY times the row number, so they are 40 pixels apart,
			// or 20 on 128-wide screens.
			int moveY = 40;
			if (GameCanvas.screenWidth == 128) {
				moveY = 20;
			}

			int idRacePart = optionTable[state][option];
			int idEyePart = rowOptions[state];
			int idMouthPart = columnOptions[state];
			Part partHead = GameScreen.parts[idRacePart];
			Part partEye = GameScreen.parts[idEyePart];
			Part partMouth = GameScreen.parts[idMouthPart];

			int width = GameCanvas.screenWidth / 2;
			int height = GameScreen.popupY + 50;
			// Each Char.partInfo[0][k] gives an image index, an x offset added to the center and a
			// y offset subtracted from popupY + 50. The part image's own dx and dy are then added.
			ImageDrawer.drawImage(
					g,
					partHead.images[Char.partInfo[0][0][0]].id,
					width
							+ Char.partInfo[0][0][1]
							+ partHead.images[Char.partInfo[0][0][0]].dx,
					height
							- Char.partInfo[0][0][2]
							+ partHead.images[Char.partInfo[0][0][0]].dy, 0, 0);

			ImageDrawer.drawImage(
					g,
					partEye.images[Char.partInfo[0][1][0]].id,
					width
							+ Char.partInfo[0][1][1]
							+ partEye.images[Char.partInfo[0][1][0]].dx,
					height
							- Char.partInfo[0][1][2]
							+ partEye.images[Char.partInfo[0][1][0]].dy, 0, 0);

			ImageDrawer.drawImage(
					g,
					partMouth.images[Char.partInfo[0][2][0]].id,
					width
							+ Char.partInfo[0][2][1]
							+ partMouth.images[Char.partInfo[0][2][0]].dx,
					height
							- Char.partInfo[0][2][2]
							+ partMouth.images[Char.partInfo[0][2][0]].dy, 0, 0);

			if (!GameCanvas.isTouch) {
				for (int i = 0; i < Texts.createCharRows.length; i++) {
					if (index == i) {
						// The marker pair flanks the selected row and moves by one pixel during 4
						// of every 7 ticks. Rows after the first are drawn 5 pixels higher.
						int sub = i > 0 ? -5 : 0;
						ImageDrawer.drawImage(g, 989, GameScreen.popupX + 10
								+ (GameCanvas.gameTick % 7 > 3 ? 1 : 0), GameScreen.popupY + 76 + i *  moveY + sub, 2, Anchors.center);
						ImageDrawer.drawImage(g, 989, GameScreen.popupX + GameScreen.popupWidth - 15
								- (GameCanvas.gameTick % 7 > 3 ? 1 : 0), GameScreen.popupY + 76 + i *  moveY + sub, 0, Anchors.center);
					}
				}
			}

			// On touch screens the row buttons carry the gender and hair captions. Otherwise both
			// rows get frames, the chosen row is filled with the select color, and the captions
			// are drawn as text.
			if (GameCanvas.isTouch) {
				nameField.caption = Texts.genders[state];
				nameField.paint(g);
				passwordField.caption = Texts.hairStyles[state][option];
				passwordField.paint(g);
			} else {
				PopupPainter.paintFrame(nameField.x, nameField.y, nameField.width, nameField.height, g);
				if (index == 1) {
					g.setColor(PopupPainter.selectColor);
					g.fillRect(nameField.x, nameField.y, nameField.width, nameField.height);
					PopupPainter.paintFrame(nameField.x, nameField.y, nameField.width, nameField.height, g);
				}

				PopupPainter.paintFrame(passwordField.x, passwordField.y, passwordField.width, passwordField.height, g);
				if (index == 2) {
					g.setColor(PopupPainter.selectColor);
					g.fillRect(passwordField.x, passwordField.y, passwordField.width, passwordField.height);
					PopupPainter.paintFrame(passwordField.x, passwordField.y, passwordField.width, passwordField.height, g);
				}

				Font.textFont.drawString(g, Texts.genders[state], GameScreen.popupX + 85, GameScreen.popupY + 66 + moveY, 2);
				Font.textFont.drawString(g, Texts.hairStyles[state][option], GameScreen.popupX + 85, GameScreen.popupY + 66 + (moveY << 1), 2);
			}

			panel.x = GameScreen.popupX + GameScreen.popupWidth / 2 - panel.width / 2;
			panel.y = GameScreen.popupY + 62;
			panel.label = Texts.charName;
			panel.paint(g);
			super.paint(g);
			g.setColor(0);
		} catch (Exception e) {
			System.out.println("CreateCharScr.paint(): " + 0);
			e.printStackTrace();
		}
	}

	public final void perform(int actionId, Object p) {
		switch (actionId) {
		case 8000:
			// The server gets the name, the gender state and the head part id from optionTable;
			// state 0 with option 3 sends 28.
			Service.getInstance().createChar(panel.getText(), state, optionTable[state][option]);
			break;
		case 8001:
			if (LoginScreen.getInstance().isLogin) {
				GameCanvas.startScreen.switchToMe();
			} else {
				LoginScreen.getInstance().switchToMe();
			}
			break;
		// Tapping the gender button selects row 1 and steps state backward with wrap. Tapping the
		// hair button selects row 2 and steps option forward.
		case 8002://nameField
			pendingRow = 1;
			index = pendingRow;
			if (index == pendingRow) {
				if (--state < 0) {
					state = Texts.genders.length - 1;
				}
			}
			break;
		case 8003://passwordField
			pendingRow = 2;
			index = pendingRow;

			if (index == pendingRow) {
				if (++option > Texts.hairStyles[0].length - 1) {
					option = 0;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Also nulls the tables, so cinitclone must run again before paint or perform reads
	 * optionTable.
	 */
	public static void clearStatics() {
		instance = null;
		panel = null;
		state = 0;
		option = 0;
		index = 0;
		optionTable = null;
		rowOptions = null;
		columnOptions = null;
	}
	public static void clears(){instance = null;
		panel = null;
		state = 0;
		option = 0;
		index = 0;
		optionTable = null;
		rowOptions = null;
		columnOptions = null;	}

}
