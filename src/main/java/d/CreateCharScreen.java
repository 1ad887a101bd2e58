/*
 * Runs the character creation popup, which has a name field, a type row and a style row above a
 * preview. The preview is built from body, hair and clothing sprites chosen by typeIndex and
 * styleIndex. Keys move selectedRow and cycle the index of the selected row, and in touch mode the
 * type and style buttons do the cycling through onCommand. The create command passes the typed
 * name, the type index and the looked-up body sprite id to CharService. Row state, index state and
 * the id tables are static and shared with the lazily made instance. resetState and clears zero or
 * null them, and init, also run on class load, refills the tables.
 */
package d;

public final class CreateCharScreen extends BaseScreen implements CommandListener {

    // sprite ids per character type: body (per style), hair, clothing
    private static int[] hairIds;
    private static int[] clothingIds;
    private static int[][] bodyIds;

    private static CreateCharScreen instance;
    private static TextInput menu;
    /**
     * 0 is the name field, 1 the type row, 2 the style row; up and down keys wrap it over
     * Texts.menuRows.length.
     */
    private static int selectedRow = 0;
    private static int typeIndex = 0;
    private static int styleIndex = 0;

    private Button typeButton;
    private Button styleButton;
    private int pressedRow = 0;

    private static void initData() {
        // One bodyIds row per type index and four style columns, while hair and clothing depend
        // only on the type. So typeIndex must stay below 2 and styleIndex below 4, which means
        // Texts.typeNames and Texts.styleNames[0] must not be longer. Example: type 1, style 2
        // draws sprite 24 with hair 0 and clothing 1.
        bodyIds = new int[][]{{11, 26, 27, 28}, {2, 23, 24, 25}};
        hairIds = new int[]{9, 0};
        clothingIds = new int[]{10, 1};
    }

    public static void init() {
        initData();
    }

    public static CreateCharScreen getInstance() {
        if (instance == null) {
            instance = new CreateCharScreen();
        }

        return instance;
    }

    public CreateCharScreen() {
        // A 128-wide screen gets a 128x120 popup at the top. Otherwise the popup is 170x190,
        // centred against a height of 220; for 240x320 that gives popupX 35 and popupY 50.
        if (GameCanvas.width == 128) {
            GameData.setPopupSize(128, 120);
            GameData.popupX = (GameCanvas.width - 128) / 2;
            GameData.popupY = 0;
        } else {
            GameData.setPopupSize(170, 190);
            GameData.popupX = (GameCanvas.width - 170) / 2;
            GameData.popupY = (GameCanvas.height - 220) / 2;
        }
        typeIndex = 1;
        menu = new TextInput();
        menu.title = Texts.nameLabel;
        menu.width = 100;
        menu.x = GameData.popupX + 45;
        menu.x = GameData.popupX + (GameData.popupWidth) / 2 - menu.width / 2;
        menu.y = GameData.popupY + 62;
        if (GameCanvas.width == 128) {
            // paint recentres menu.x from the current width each frame, so the narrower field is
            // still centred there.
            menu.width = 60;
        }
        menu.height = 26;
        menu.active = true;
        menu.setMode(0);
        typeIndex = 1;
        styleIndex = 0;

        centerCommand = new Button(Texts.createLabel, this, 8000, null);

        leftCommand = new Button(Texts.backLabel, this, 8001, null);

        // Both buttons are centred in the popup, the type button 100 px and the style button 140
        // px below its top.
        typeButton = new Button("", this, 8002, GameData.popupX + (GameData.popupWidth) / 2 - BaseScreen.buttonWidth / 2, GameData.popupY + 70 + 30);
        styleButton = new Button("", this, 8003, GameData.popupX + (GameData.popupWidth) / 2 - BaseScreen.buttonWidth / 2, GameData.popupY + 70 + 70);
        rightCommand = menu.actionButton;
    }

    public final void updateSelection() {
        // Both indices are taken from the frame counter. Example: frame 7 gives type 1 and style
        // 3, which stays within the bodyIds table.
        typeIndex = GameCanvas.frameCount % 2;
        styleIndex = GameCanvas.frameCount % 4;

        super.updateSelection();
    }

    public final void scrollMenu(int index) {
        menu.keyPressed(index);
    }

    public final void updateLayout() {
        // The background offset wraps back to 100 once it passes three screen widths plus 100; on
        // a 240-wide screen that happens after 820.
        GameData.bgOffset++;
        if (GameData.bgOffset > GameCanvas.width * 3 + 100) {
            GameData.bgOffset = 100;
        }

        // On wide touch screens the three commands sit in a row 26 px above the bottom, at centre
        // minus 160, minus 35 and plus 88.
        if (GameCanvas.touchMode && GameCanvas.width >= 320) {
            if (leftCommand != null) {
                leftCommand.x = GameCanvas.width / 2 - 160;
                leftCommand.y = GameCanvas.height - 26;
            }

            if (centerCommand != null) {
                centerCommand.x = GameCanvas.width / 2 - 35;
                centerCommand.y = GameCanvas.height - 26;
            }

            if (rightCommand != null) {
                rightCommand.x = GameCanvas.width / 2 + 88;
                rightCommand.y = GameCanvas.height - 26;
            }
        }

        if (styleButton != null) {
            styleButton.update();
        }

        if (typeButton != null) {
            typeButton.update();
        }
    }

    public final void handleInput() {
        // keys input
        // up key
        if (GameCanvas.keyPressed[2]) {
            selectedRow--;
            if (selectedRow < 0) {
                selectedRow = Texts.menuRows.length - 1;
            }
        }

        // down key
        if (GameCanvas.keyPressed[8]) {
            selectedRow++;
            if (selectedRow >= Texts.menuRows.length) {
                selectedRow = 0;
            }
        }

        if (selectedRow == 0) {
            // Only the name row forwards input to the text field and offers its action button as
            // the right command; the type row removes the right command.
            rightCommand = menu.actionButton;
            menu.update();
        }

        if (selectedRow == 1) {
            // left key
            if (GameCanvas.keyPressed[4]) {
                typeIndex--;
                if (typeIndex < 0) {
                    typeIndex = Texts.typeNames.length - 1;
                }
            }

            // right key
            if (GameCanvas.keyPressed[6]) {
                typeIndex++;
                if (typeIndex > Texts.typeNames.length - 1) {
                    typeIndex = 0;
                }

            }

            rightCommand = null;
        }

        if (selectedRow == 2) {
            // left key
            if (GameCanvas.keyPressed[4]) {
                styleIndex--;
                if (styleIndex < 0) {
                    styleIndex = Texts.styleNames[0].length - 1;
                }
            }

            // right key
            if (GameCanvas.keyPressed[6]) {
                styleIndex++;
                if (styleIndex > Texts.styleNames[0].length - 1) {
                    styleIndex = 0;
                }
            }
        }

        // A tap released on the name strip near the top of the popup selects row 0 from any row.
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(GameData.popupX + 5, GameData.popupY + 65, GameData.popupWidth - 5, BaseScreen.lineHeight)) {
            selectedRow = 0;
        }

        super.handleInput();
        // Key state is cleared only after the base handler has read it.
        GameCanvas.clearHeldKeys();
        GameCanvas.clearPressedKeys();
    }

    public final void paint(Gfx g) {
        try {
            GameCanvas.clearScreen(g);
            // fill background
            PaintUtil.drawPanel(GameData.popupX, GameData.popupY, GameData.popupWidth, GameData.popupHeight, g);

            // draw area:
            int y_offset;
            // Vertical spacing between menu rows: 40 px, or 20 px on 128-wide screens.
            y_offset = 40;
            if (GameCanvas.width == 128) {
                y_offset = 20;
            }

            SpriteParts currAlienmon;
            int bodyId = bodyIds[typeIndex][styleIndex];
            int hairId = hairIds[typeIndex];
            int clothingId = clothingIds[typeIndex];

            currAlienmon = GameData.sprites[bodyId];
            SpriteParts hair = GameData.sprites[hairId];
            SpriteParts clothing = GameData.sprites[clothingId];

            int alienmonX = GameCanvas.width / 2;
            int alienmonY = (GameData.popupY + 50);
            // Each layer uses Player.offsetTable[0][part]. Its entry 0 picks the frame, entry 1 is
            // added to x and entry 2 is subtracted from y, and the frame's own offsets are added
            // on top. Layers are drawn in the order body, hair, clothing.
            ImageBank.drawImage(g, currAlienmon.frames[Player.offsetTable[0][0][0]].imageId, (alienmonX + Player.offsetTable[0][0][1]) + currAlienmon.frames[Player.offsetTable[0][0][0]].offsetX, (alienmonY - Player.offsetTable[0][0][2]) + currAlienmon.frames[Player.offsetTable[0][0][0]].offsetY, 0, 0);
            ImageBank.drawImage(g, hair.frames[Player.offsetTable[0][1][0]].imageId, (alienmonX + Player.offsetTable[0][1][1]) + hair.frames[Player.offsetTable[0][1][0]].offsetX, (alienmonY - Player.offsetTable[0][1][2]) + hair.frames[Player.offsetTable[0][1][0]].offsetY, 0, 0);
            ImageBank.drawImage(g, clothing.frames[Player.offsetTable[0][2][0]].imageId, (alienmonX + Player.offsetTable[0][2][1]) + clothing.frames[Player.offsetTable[0][2][0]].offsetX, (alienmonY - Player.offsetTable[0][2][2]) + clothing.frames[Player.offsetTable[0][2][0]].offsetY, 0, 0);

            // menu bar
            if (!GameCanvas.touchMode) {
                for (int randomName = 0; randomName < Texts.menuRows.length; randomName++) {
                    if (selectedRow == randomName) {
                        int ofs = 0;
                        // Rows below the first are drawn 5 px higher. Example: row 2 on a wide
                        // screen puts the markers at popupY + 76 + 80 - 5.
                        ofs = randomName > 0 ? -5 : 0;
                        // Image 989 is drawn on both sides of the selected row; on 4 of every 7
                        // frames both markers shift 1 px toward the centre, which makes them
                        // pulse.
                        ImageBank.drawImage(g, 989, GameData.popupX + 10 + (GameCanvas.frameCount % 7 > 3 ? 1 : 0), GameData.popupY + 76 + randomName * y_offset + ofs, 2, DrawConsts.defaultTransform);
                        ImageBank.drawImage(g, 989, (GameData.popupX + GameData.popupWidth) - 15 - (GameCanvas.frameCount % 7 > 3 ? 1 : 0), GameData.popupY + 76 + randomName * y_offset + ofs, 0, DrawConsts.defaultTransform);
                    }
                }
            }

            if (GameCanvas.touchMode) {
                typeButton.label = Texts.typeNames[typeIndex];
                typeButton.paint(g);
                styleButton.label = Texts.styleNames[typeIndex][styleIndex];
                styleButton.paint(g);
            } else {
                // Without touch the buttons are only drawn as boxes, with the selected row filled
                // in the highlight colour and redrawn, and the names are drawn as text beside
                // them.
                PaintUtil.drawBox(typeButton.x, typeButton.y, typeButton.width, typeButton.height, g);
                if (selectedRow == 1) {
                    g.setColor(PaintUtil.highlightColor);
                    g.fillRect(typeButton.x, typeButton.y, typeButton.width, typeButton.height);
                    PaintUtil.drawBox(typeButton.x, typeButton.y, typeButton.width, typeButton.height, g);
                }
                PaintUtil.drawBox(styleButton.x, styleButton.y, styleButton.width, styleButton.height, g);
                if (selectedRow == 2) {
                    g.setColor(PaintUtil.highlightColor);
                    g.fillRect(styleButton.x, styleButton.y, styleButton.width, styleButton.height);
                    PaintUtil.drawBox(styleButton.x, styleButton.y, styleButton.width, styleButton.height, g);
                }

                Fonts.menuFont.drawString(g, Texts.typeNames[typeIndex], GameData.popupX + 85, (GameData.popupY + 66) + y_offset, 2);
                Fonts.menuFont.drawString(g, Texts.styleNames[typeIndex][styleIndex], GameData.popupX + 85, (GameData.popupY + 66) + (y_offset << 1), 2);
            }

            menu.x = GameData.popupX + (GameData.popupWidth) / 2 - menu.width / 2;
            menu.y = GameData.popupY + 62;
            menu.caption = Texts.nameLabel;
            menu.paint(g);
            super.paint(g);

            g.setColor(0);
        } catch (Exception e1) {
            // A failure while drawing is printed and the frame simply ends, so a bad sprite id
            // does not stop the game loop.
            System.out.println(new StringBuffer().append("CreateCharScr.paint(): ").append(0).toString());
            e1.printStackTrace();
        }
    }

    public final void onCommand(int ifId, Object param) {
        switch (ifId) {
            case 8000:
                // The body sprite id is sent, not the style index; example: type 0, style 3 sends
                // 28.
                CharService.getInstance().createCharacter(menu.getText(), typeIndex, bodyIds[typeIndex][styleIndex]);
                break;
            case 8001:
                // Leaving calls updateSelection on the previous screen when BackScreen says to
                // return to it, and on BackScreen otherwise.
                if (BackScreen.getInstance().returnToPrevious) {
                    GameCanvas.previousScreen.updateSelection();
                } else {
                    BackScreen.getInstance().updateSelection();
                }

                break;

            case 8002:
                pressedRow = 1;
                selectedRow = 1;
                if (pressedRow == selectedRow) {
                    // The type button steps backwards, wrapping from 0 to the last type name; the
                    // style button below steps forwards, wrapping to 0.
                    typeIndex--;
                    if (typeIndex < 0) {
                        typeIndex = Texts.typeNames.length - 1;
                    }
                }
                break;
            case 8003:
                pressedRow = 2;
                selectedRow = 2;
                if (pressedRow == selectedRow) {
                    styleIndex++;
                    if (styleIndex > Texts.styleNames[0].length - 1) {
                        styleIndex = 0;
                    }
                }
                break;
        }
    }

    /**
     * Does the same as clears; the tables stay null until init runs again.
     */
    public static void resetState() {
        instance = null;
        menu = null;
        selectedRow = typeIndex = styleIndex = 0;
        bodyIds = null;
        hairIds = null;
        clothingIds = null;
    }

	public static void clears() {
		instance = null;
        menu = null;
        selectedRow = typeIndex = styleIndex = 0;
        bodyIds = null;
        hairIds = null;
        clothingIds = null;
	}
	
    static {
        Static.regClass(50);
        cinitclone();
	}
    
	public static void cinitclone() {
		InitTracker.record(10);
		init();
	}  
}
