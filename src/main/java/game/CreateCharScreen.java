/*
 * Runs the character creation popup: a name field, a row choice and a column choice that together
 * pick one entry of a 2 by 4 portrait table, drawn as a preview. handleKeys and the two touch
 * buttons move focusIndex between the three items and change rowIndex or colIndex with
 * wrap-around. paint redraws the preview and the current choices each frame from those indexes.
 * The create command sends the name, rowIndex and chosen portrait id to Service. The tables and
 * the indexes are static and shared by all instances; the static block builds the tables at class
 * load, and reset or clears null them again.
 */
package game;

public final class CreateCharScreen extends Screen implements CommandHandler
{
	private static CreateCharScreen instance = null;

	private static InputField titleBox = null;
	private static int rowIndex = 0;
	private static int colIndex = 0;
	private static int focusIndex = 0;
	private GameCommand prevButton;
	private GameCommand nextButton;

	/**
	 * Row rowIndex, column colIndex gives the portrait frame set, while leftIds and rightIds give
	 * the other two preview parts for each row, so every index into these must stay below 2 rows
	 * and 4 columns.
	 */
	private static int portraitIds[][] = null;
	private static int leftIds[] = null;
	private static int rightIds[] = null;
	private int lastEvent = 0;

	private static void initTables()
	{
		portraitIds = new int[][]
		{
		{ 11, 26, 27, 28 }, { 2, 23, 24, 25 }
		};
		leftIds = new int[]
		{ 9, 0 };
		rightIds = new int[]
		{ 10, 1 };
	}

	public static void loadTables()
	{
		initTables();
	}

	public static CreateCharScreen getInstance()
	{
		if (instance == null)
		{
			instance = new CreateCharScreen();
		}
		return instance;
	}

	/**
	 * Popup size and place depend on whether the screen is exactly 128 pixels wide; every other
	 * width gets a 170 by 190 popup, centred across and placed (height - 220) / 2 from the top.
	 */
	public CreateCharScreen()
	{
		if (MainCanvas.screenWidth == 128)
		{
			GameScreen.setPopupSize(128, 120);
			GameScreen.popupX = (MainCanvas.screenWidth - 128) / 2;
			GameScreen.popupY = 0;
		}
		else
		{
			GameScreen.setPopupSize(170, 190);
			GameScreen.popupX = (MainCanvas.screenWidth - 170) / 2;
			GameScreen.popupY = (MainCanvas.screenHeight - 220) / 2;
		}
		rowIndex = 1;

		titleBox = new InputField();
		titleBox.name = Texts.charName;
		titleBox.width = 100;
		titleBox.x = GameScreen.popupX + 45;
		// This replaces the x just set and centres the 100-pixel field in the popup; the narrowing
		// to 60 on 128-wide screens comes after centring, and paint recentres the field each frame
		// with its final width.
		titleBox.x = GameScreen.popupX + GameScreen.popupW / 2 - titleBox.width / 2;
		titleBox.y = GameScreen.popupY + 62;
		if (MainCanvas.screenWidth == 128)
		{
			titleBox.width = 60;
		}
		titleBox.height = 26;
		titleBox.focused = true;
		titleBox.setInputMode(0);

		rowIndex = 1;
		colIndex = 0;

		centerCommand = new GameCommand(Texts.create, this, 8000, null);

		leftCommand = new GameCommand(Texts.back, this, 8001, null);

		prevButton = new GameCommand("", this, 8002, GameScreen.popupX + GameScreen.popupW / 2 - Screen.buttonWidth / 2,
				GameScreen.popupY + 70 + 30);
		nextButton = new GameCommand("", this, 8003, GameScreen.popupX + GameScreen.popupW / 2 - Screen.buttonWidth / 2,
				GameScreen.popupY + 70 + 70);

		// The right soft key starts as the name field's own command because the name item has
		// focus first.
		rightCommand = titleBox.command;
	}

	@Override
	public void onEnter()
	{
		// Starting choices come from the frame counter, so tick 7 gives row 1, column 3 and
		// portrait id 25; the moduli 2 and 4 keep both inside the table.
		rowIndex = MainCanvas.tick % 2;
		colIndex = MainCanvas.tick % 4;
		super.onEnter();
	}

	@Override
	public void setCursorPos(int pos)
	{
		titleBox.keyPressed(pos);
	}

	@Override
	public void updateLayout()
	{
		// Scrolls the shared background one step per call, jumping back to 100 once past three
		// screen widths plus 100.
		if (++GameScreen.bgOffset > MainCanvas.screenWidth * 3 + 100)
		{
			GameScreen.bgOffset = 100;
		}
		// On touch screens at least 320 wide the three soft commands are laid out along the bottom
		// edge, 26 pixels up.
		if ((MainCanvas.isTouch) && (MainCanvas.screenWidth >= 320))
		{
			if (leftCommand != null)
			{
				leftCommand.x = MainCanvas.screenWidth / 2 - 160;
				leftCommand.y = MainCanvas.screenHeight - 26;
			}
			if (centerCommand != null)
			{
				centerCommand.x = MainCanvas.screenWidth / 2 - 35;
				centerCommand.y = MainCanvas.screenHeight - 26;
			}
			if (rightCommand != null)
			{
				rightCommand.x = MainCanvas.screenWidth / 2 + 88;
				rightCommand.y = MainCanvas.screenHeight - 26;
			}
		}
		if (nextButton != null)
		{
			nextButton.update();
		}
		if (prevButton != null)
		{
			prevButton.update();
		}
	}

	@Override
	public void handleKeys()
	{
		if (MainCanvas.keyPressed[2])
		{
			// focusIndex wraps over Texts.createCharItems, so key 2 moves from 0 to the last item
			// and key 8 moves from the last item back to 0.
			focusIndex -= 1;
			if (focusIndex < 0) focusIndex = Texts.createCharItems.length - 1;
		}
		if (MainCanvas.keyPressed[8])
		{
			focusIndex += 1;
			if (focusIndex >= Texts.createCharItems.length) focusIndex = 0;
		}
		if (focusIndex == 0)
		{
			rightCommand = titleBox.command;
			titleBox.update();
		}
		if (focusIndex == 1)
		{
			if (MainCanvas.keyPressed[4])
			{
				rowIndex -= 1;
				if (rowIndex < 0) rowIndex = Texts.genders.length - 1;
			}
			if (MainCanvas.keyPressed[6])
			{
				rowIndex += 1;
				if (rowIndex > Texts.genders.length - 1) rowIndex = 0;
			}
			// While the row item has focus the right soft key is taken away, since that key
			// belongs to the name field.
			rightCommand = null;
		}
		if (focusIndex == 2)
		{
			if (MainCanvas.keyPressed[4])
			{
				colIndex -= 1;
				// The column wraps by the length of the first hairStyles row, and paint reads
				// Texts.hairStyles[rowIndex][colIndex], so every row of that table needs at least
				// that many entries.
				if (colIndex < 0) colIndex = Texts.hairStyles[0].length - 1;
			}
			if (MainCanvas.keyPressed[6])
			{
				colIndex += 1;
				if (colIndex > Texts.hairStyles[0].length - 1) colIndex = 0;
			}
		}
		// Tapping the name row gives it focus again.
		if ((MainCanvas.isPointerClick)
				&& (MainCanvas.isPointerIn(GameScreen.popupX + 5, GameScreen.popupY + 65, GameScreen.popupW - 5,
						Screen.itemHeight)))
		{
			focusIndex = 0;
		}
		super.handleKeys();
		// Clearing keys after super.handleKeys makes each press act in one frame only.
		MainCanvas.clearKeyHold();
		MainCanvas.clearKeyPressed();
	}

	@Override
	public void paint(GameGraphics g)
	{
		try
		{
			MainCanvas.paintBackground(g);
			Ui.drawFrame(GameScreen.popupX, GameScreen.popupY, GameScreen.popupW, GameScreen.popupH, g);

			// Item rows are 40 pixels apart, or 20 on a 128-wide screen.
			int yIncrement = 40;
			if (MainCanvas.screenWidth == 128)
			{
				yIncrement = 20;
			}
			int index = portraitIds[rowIndex][colIndex];
			int leftIndex = leftIds[rowIndex];
			int rightIndex = rightIds[rowIndex];

			FrameSet head1 = Resources.frameSets[index];
			FrameSet head2 = Resources.frameSets[leftIndex];
			FrameSet head3 = Resources.frameSets[rightIndex];

			// All three preview parts share one anchor at the screen centre, 50 pixels below the
			// popup top, and each adds its own offsets.
			int x = MainCanvas.screenWidth / 2;
			int y = GameScreen.popupY + 50;
			// Each Actor.collisionData[0][k] entry holds an image index, an x offset and a y
			// offset. The y offset is subtracted. Parts are drawn in order, so later ones cover
			// earlier ones.
			Sprites.draw(g, head1.frames[Actor.collisionData[0][0][0]].spriteId, x
					+ Actor.collisionData[0][0][1]
					+ head1.frames[Actor.collisionData[0][0][0]].offsetX, y
					- Actor.collisionData[0][0][2]
					+ head1.frames[Actor.collisionData[0][0][0]].offsetY, 0, 0);
			Sprites.draw(g, head2.frames[Actor.collisionData[0][1][0]].spriteId, x
					+ Actor.collisionData[0][1][1]
					+ head2.frames[Actor.collisionData[0][1][0]].offsetX, y
					- Actor.collisionData[0][1][2]
					+ head2.frames[Actor.collisionData[0][1][0]].offsetY, 0, 0);
			Sprites.draw(g, head3.frames[Actor.collisionData[0][2][0]].spriteId, x
					+ Actor.collisionData[0][2][1]
					+ head3.frames[Actor.collisionData[0][2][0]].offsetX, y
					- Actor.collisionData[0][2][2]
					+ head3.frames[Actor.collisionData[0][2][0]].offsetY, 0, 0);

			if (!MainCanvas.isTouch)
			{
				for (int i = 0; i < Texts.createCharItems.length; i++)
				{
					if (focusIndex == i)
					{
						// The two markers blink by moving one pixel for 4 of every 7 ticks, and
						// rows after the first are raised 5 pixels.
						int offset = 0;
						if (i > 0) offset = -5;
						Sprites.draw(g, 989, GameScreen.popupX + 10
								+ (MainCanvas.tick % 7 > 3 ? 1 : 0), GameScreen.popupY
								+ 76 + i * yIncrement + offset, 2,
								Anchors.center);
						Sprites.draw(g, 989, GameScreen.popupX + GameScreen.popupW
								- 15 - (MainCanvas.tick % 7 > 3 ? 1 : 0),
								GameScreen.popupY + 76 + i * yIncrement + offset, 0,
								Anchors.center);
					}
				}
			}
			if (MainCanvas.isTouch)
			{
				prevButton.label = Texts.genders[rowIndex];
				prevButton.draw(g);
				nextButton.label = Texts.hairStyles[rowIndex][colIndex];
				nextButton.draw(g);
			}
			else
			{
				Ui.drawRaisedFrame(prevButton.x, prevButton.y,
						prevButton.width, prevButton.height, g);
				// The focused choice is filled dark and then framed again over the fill.
				if (focusIndex == 1)
				{
					g.setColor(Ui.colorDark);
					g.fillRect(prevButton.x, prevButton.y, prevButton.width,
							prevButton.height);
					Ui.drawRaisedFrame(prevButton.x, prevButton.y,
							prevButton.width, prevButton.height, g);
				}

				Ui.drawRaisedFrame(nextButton.x, nextButton.y,
						nextButton.width, nextButton.height, g);
				if (focusIndex == 2)
				{
					g.setColor(Ui.colorDark);
					g.fillRect(nextButton.x, nextButton.y, nextButton.width, nextButton.height);
					Ui.drawRaisedFrame(nextButton.x, nextButton.y,
							nextButton.width, nextButton.height, g);
				}

				Fonts.normalFont.drawString(g, Texts.genders[rowIndex], GameScreen.popupX
						+ 85, GameScreen.popupY + 66 + yIncrement, 2);
				Fonts.normalFont.drawString(g, Texts.hairStyles[rowIndex][colIndex], GameScreen.popupX
						+ 85, GameScreen.popupY + 66 + (yIncrement << 1),
						2);
			}

			// The name field is placed again every frame, so changes to the popup position or
			// field width take effect here.
			titleBox.x = GameScreen.popupX + GameScreen.popupW / 2 - titleBox.width / 2;
			titleBox.y = GameScreen.popupY + 62;
			titleBox.label = Texts.charName;
			titleBox.paint(g);
			super.paint(g);
			g.setColor(0);
		}
		catch (Exception e)
		{
			// Any exception while drawing is printed here and not rethrown, so the rest of that
			// frame is skipped and the caller carries on.
			System.out.println("CreateCharScr.paint(): 0");
			e.printStackTrace();
		}
	}

	@Override
	public void handleCommand(int id, Object param)
	{
		switch (id)
		{
		case 8000:
			// Shows the sticky wait message before the request goes out.
			TouchPad.showDefault();
			// The third argument is the portrait id from the table, not colIndex: row 0, column 2
			// sends 27.
			Service.getInstance().createChar(titleBox.getText(), rowIndex,
					portraitIds[rowIndex][colIndex]);
			break;
		case 8001:
			// Back goes to MainCanvas.backScreen once logged in, and otherwise to the login
			// screen.
			if (LoginScreen.getInstance().loggedIn)
			{
				MainCanvas.backScreen.onEnter();
			}
			else
			{
				LoginScreen.getInstance().onEnter();
			}
			break;
		case 8002:
		case 8003:
			switch (id)
			{
			case 8002:
				lastEvent = 1;
				focusIndex = 1;
				// lastEvent and focusIndex are both set to 1 just above, so only the decrement and
				// its wrap to the last row decide this test.
				if ((lastEvent == focusIndex) && --rowIndex < 0)
				{
					rowIndex = Texts.genders.length - 1;
				}
				break;
			case 8003:
				lastEvent = 2;
				focusIndex = 2;
				// Likewise for the column: colIndex rises by one and wraps to 0 past the last
				// entry of the first hairStyles row.
				if ((lastEvent == focusIndex)
						&& ++colIndex > Texts.hairStyles[0].length - 1)
				{
					colIndex = 0;
				}
				break;
			}
			break;
		}
	}

	public static void cinitclone()
	{
		InitTracker.mark(10);
		// Rebuilds the tables; Static.cinitclones(50) calls this too, restoring them after clears.
		loadTables();
	}

	public static void reset()
	{
		// Drops the instance, name field, indexes and tables; paint and the create command index
		// the tables, so loadTables must run again before either is used.
		instance = null;
		titleBox = null;
		rowIndex = 0;
		colIndex = 0;
		focusIndex = 0;
		portraitIds = null;
		leftIds = null;
		rightIds = null;
	}

	public static void clears()
	{
		instance = null;
		titleBox = null;
		rowIndex = 0;
		colIndex = 0;
		focusIndex = 0;
		portraitIds = null;
		leftIds = null;
		rightIds = null;
	}

	static
	{
		Static.regClass(50);

		cinitclone();
	}
}
