/*
 * Runs the character creation popup. The user types a name into an InputBox and picks a type
 * (selRow) and a style (selCol), and a three-part preview is drawn from small id tables. The
 * create action sends the name, type and portrait id to CharService. Selection, focus, the box and
 * the tables are static, so all instances share them, and releaseStatics or clears wipe them until
 * cinitclone rebuilds the tables. Keys move focus over three rows in handleInput, while touch
 * screens step the selections with two buttons, 8002 and 8003, handled in handleEvent.
 */
package b;

public final class CreateCharScr extends BaseScreen
implements ButtonListener {
    private static CreateCharScr instance;

    /**
     * The name entry box; its button serves as the right soft button while the name row has focus.
     */
    private static InputBox menu;
    /**
     * Indexes the rows of portraitIds, nameIds and iconIds and TextRes.charTypeNames, so it has to
     * stay inside all of them.
     */
    private static int selRow;
    /**
     * Indexes a four-entry row of portraitIds and the style name lists.
     */
    private static int selCol;
    /**
     * Focused row: 0 is the name box, 1 the type selector, 2 the style selector.
     */
    private static int focusIndex;
    /**
     * Set by the selector buttons just before it is compared with focusIndex.
     */
    private int lastAction = 0;
    private static int[][] portraitIds;
    private static int[] nameIds;
    private static int[] iconIds;
    private ScreenButton prevButton;
    private ScreenButton nextButton;

    static {
        Static.regClass(50);
        cinitclone();
    }

    /**
     * Example: selRow 1 and selCol 2 pick portraitIds[1][2] = 24, with nameIds[1] = 0 and
     * iconIds[1] = 1; paint uses all three as indexes into GameData.partSprites.
     */
    private static void initTables() {
        int[][] table = {{11, 26, 27, 28}, {2, 23, 24, 25}};
        portraitIds = table;
        nameIds = new int[]{9, 0};
        iconIds = new int[]{10, 1};
    }

    public static void init() {
        CreateCharScr.initTables();
    }

    public static void cinitclone() {
        StaticTrace.mark(10);
        CreateCharScr.init();
    }

    public static CreateCharScr getInstance() {
        if (instance == null) {
            instance = new CreateCharScr();
        }
        return instance;
    }

    public CreateCharScr() {
        // On 128-pixel-wide screens the popup is 128x120 at the top. Elsewhere it is 170x190,
        // centred across and placed (height - 220) / 2 down, so a 240x320 screen gives popupX 35
        // and popupY 50.
        if (MainCanvas.screenWidth == 128) {
            GameData.setPopupSize(128, 120);
            GameData.popupX = (MainCanvas.screenWidth - 128) / 2;
            GameData.popupY = 0;
        } else {
            GameData.setPopupSize(170, 190);
            GameData.popupX = (MainCanvas.screenWidth - 170) / 2;
            GameData.popupY = (MainCanvas.screenHeight - 220) / 2;
        }
        CreateCharScr.selRow = 1;
        menu = new InputBox();
        menu.title = TextRes.charNameLabel;
        menu.width = 100;
        menu.x = GameData.popupX + 45;
        menu.x = GameData.popupX + GameData.popupWidth / 2 - menu.width / 2;
        menu.y = GameData.popupY + 62;
        // The width changes after x was centred using 100, which is why paint re-centres menu.x
        // with the current width.
        menu.width = MainCanvas.screenWidth == 128 ? 60 : 100;
        menu.height = 26;
        menu.active = true;
        menu.setInputMode(0);
        CreateCharScr.selRow = 1;
        CreateCharScr.selCol = 0;
        centerButton = new ScreenButton(TextRes.createLabel, this, 8000, null);
        leftButton = new ScreenButton(TextRes.backLabel, this, 8001, null);
        this.prevButton = new ScreenButton("", this, 8002, GameData.popupX + GameData.popupWidth / 2 - BaseScreen.buttonWidth / 2, GameData.popupY + 70 + 30);
        this.nextButton = new ScreenButton("", this, 8003, GameData.popupX + GameData.popupWidth / 2 - BaseScreen.buttonWidth / 2, GameData.popupY + 70 + 70);
        // The right soft button starts as the input box's own button.
        rightButton = menu.button;
    }

    @Override
    public final void update() {
        // Both selections are taken from the frame counter, overwriting whatever was held. For
        // example, frameCount 7 gives selRow 1 and selCol 3.
        CreateCharScr.selRow = MainCanvas.frameCount % 2;
        CreateCharScr.selCol = MainCanvas.frameCount % 4;
        super.update();
    }

    @Override
    public final void scrollMenu(int key) {
        menu.handleKey(key);
    }

    @Override
    public final void updateLayout() {
        // tickerX counts up once per call and wraps back to 100 once past 100 + 3 * screenWidth,
        // for example past 820 on a 240-wide screen.
        GameData.tickerX++;
        if (GameData.tickerX > 100 + MainCanvas.screenWidth * 3) {
            GameData.tickerX = 100;
        }
        // Wide touch screens place the three soft buttons in one row 26 pixels above the bottom,
        // at half-width -160, -35 and +88.
        if (MainCanvas.touchScreen && MainCanvas.screenWidth >= 320) {
            if (leftButton != null) {
                leftButton.x = MainCanvas.screenWidth / 2 - 160;
                leftButton.y = MainCanvas.screenHeight - 26;
            }
            if (centerButton != null) {
                centerButton.x = MainCanvas.screenWidth / 2 - 35;
                centerButton.y = MainCanvas.screenHeight - 26;
            }
            if (rightButton != null) {
                rightButton.x = MainCanvas.screenWidth / 2 + 88;
                rightButton.y = MainCanvas.screenHeight - 26;
            }
        }
        if (this.nextButton != null) {
            this.nextButton.update();
        }
        if (this.prevButton != null) {
            this.prevButton.update();
        }
    }

    @Override
    public final void handleInput() {
        // keyPressed[2] and keyPressed[8] step focus back and forward, wrapping at both ends of
        // TextRes.createMenuItems.
        if (MainCanvas.keyPressed[2]) {
            if (--CreateCharScr.focusIndex < 0) {
                CreateCharScr.focusIndex = TextRes.createMenuItems.length - 1;
            }
        }
        if (MainCanvas.keyPressed[8]) {
            if (++CreateCharScr.focusIndex >= TextRes.createMenuItems.length) {
                CreateCharScr.focusIndex = 0;
            }
        }
        // Returning to row 0 restores the box's button, which the type row removes.
        if (CreateCharScr.focusIndex == 0) {
            rightButton = menu.button;
            menu.update();
        }
        // keyPressed[4] and keyPressed[6] step selRow with wraparound.
        if (CreateCharScr.focusIndex == 1) {
            if (MainCanvas.keyPressed[4] && --CreateCharScr.selRow < 0) {
                CreateCharScr.selRow = TextRes.charTypeNames.length - 1;
            }
            if (MainCanvas.keyPressed[6] && ++CreateCharScr.selRow > TextRes.charTypeNames.length - 1) {
                CreateCharScr.selRow = 0;
            }
            rightButton = null;
        }
        if (CreateCharScr.focusIndex == 2) {
            if (MainCanvas.keyPressed[4] && --CreateCharScr.selCol < 0) {
                CreateCharScr.selCol = TextRes.styleNames[0].length - 1;
            }
            // Style wraps on the length of styleNames[0], whichever type is selected.
            if (MainCanvas.keyPressed[6] && ++CreateCharScr.selCol > TextRes.styleNames[0].length - 1) {
                CreateCharScr.selCol = 0;
            }
        }
        // A tap on the name row moves focus back to the input box.
        if (MainCanvas.pointerReleased && MainCanvas.isPointerIn(GameData.popupX + 5, GameData.popupY + 65, GameData.popupWidth - 5, BaseScreen.lineHeight)) {
            CreateCharScr.focusIndex = 0;
        }
        super.handleInput();
        // Keys are cleared only after both this screen and BaseScreen have read them.
        MainCanvas.clearKeysDown();
        MainCanvas.clearKeysPressed();
    }

    @Override
    public final void paint(Painter g) {
        try {
            MainCanvas.paintBackground(g);
            Panels.drawFilledPanel(GameData.popupX, GameData.popupY, GameData.popupWidth, GameData.popupHeight, g);
            // Vertical distance between the name, type and style rows, halved on 128-pixel
            // screens.
            int rowGap = 40;
            if (MainCanvas.screenWidth == 128) {
                rowGap = 20;
            }
            int portraitId = CreateCharScr.portraitIds[CreateCharScr.selRow][CreateCharScr.selCol];
            int nameId = CreateCharScr.nameIds[CreateCharScr.selRow];
            int iconId = CreateCharScr.iconIds[CreateCharScr.selRow];
            SpriteSet portrait = GameData.partSprites[portraitId];
            SpriteSet nameSprite = GameData.partSprites[nameId];
            SpriteSet icon = GameData.partSprites[iconId];
            int centerX = MainCanvas.screenWidth / 2;
            // Each part uses CharModel.partLayout[0][k]. Entry 0 picks the frame, entry 1 is added
            // to centerX and entry 2 is subtracted from baseY, and the frame's own offsets are
            // added on top.
            int baseY = GameData.popupY + 50;
            // preview of the character, one layered part per sprite set
            ImageLib.drawImage(g, portrait.frames[CharModel.partLayout[0][0][0]].imageId, centerX + CharModel.partLayout[0][0][1] + portrait.frames[CharModel.partLayout[0][0][0]].offsetX, baseY - CharModel.partLayout[0][0][2] + portrait.frames[CharModel.partLayout[0][0][0]].offsetY, 0, 0);
            ImageLib.drawImage(g, nameSprite.frames[CharModel.partLayout[0][1][0]].imageId, centerX + CharModel.partLayout[0][1][1] + nameSprite.frames[CharModel.partLayout[0][1][0]].offsetX, baseY - CharModel.partLayout[0][1][2] + nameSprite.frames[CharModel.partLayout[0][1][0]].offsetY, 0, 0);
            ImageLib.drawImage(g, icon.frames[CharModel.partLayout[0][2][0]].imageId, centerX + CharModel.partLayout[0][2][1] + icon.frames[CharModel.partLayout[0][2][0]].offsetX, baseY - CharModel.partLayout[0][2][2] + icon.frames[CharModel.partLayout[0][2][0]].offsetY, 0, 0);
            if (!MainCanvas.touchScreen) {
                for (int row = 0; row < TextRes.createMenuItems.length; ++row) {
                    if (CreateCharScr.focusIndex != row) continue;
                    // Rows after the first sit 5 pixels higher, so row 2 with rowGap 40 lands at
                    // popupY + 151. Both arrows shift 1 pixel inward on frames where frameCount %
                    // 7 is 4, 5 or 6.
                    int shift = row > 0 ? -5 : 0;
                    ImageLib.drawImage(g, 989, GameData.popupX + 10 + (MainCanvas.frameCount % 7 > 3 ? 1 : 0), GameData.popupY + 76 + row * rowGap + shift, 2, DrawFlags.arrow);
                    ImageLib.drawImage(g, 989, GameData.popupX + GameData.popupWidth - 15 - (MainCanvas.frameCount % 7 > 3 ? 1 : 0), GameData.popupY + 76 + row * rowGap + shift, 0, DrawFlags.arrow);
                }
            }
            if (MainCanvas.touchScreen) {
                // Touch screens show the current type and style as the selector buttons' labels.
                this.prevButton.label = TextRes.charTypeNames[CreateCharScr.selRow];
                this.prevButton.paint(g);
                this.nextButton.label = TextRes.styleNames[CreateCharScr.selRow][CreateCharScr.selCol];
                this.nextButton.paint(g);
            } else {
                Panels.drawPanelFrame(this.prevButton.x, this.prevButton.y, this.prevButton.width, this.prevButton.height, g);
                // The focused selector is filled with the border colour, and its frame is drawn
                // again over the fill.
                if (CreateCharScr.focusIndex == 1) {
                    g.setColor(Panels.borderColor);
                    g.fillRect(this.prevButton.x, this.prevButton.y, this.prevButton.width, this.prevButton.height);
                    Panels.drawPanelFrame(this.prevButton.x, this.prevButton.y, this.prevButton.width, this.prevButton.height, g);
                }
                Panels.drawPanelFrame(this.nextButton.x, this.nextButton.y, this.nextButton.width, this.nextButton.height, g);
                if (CreateCharScr.focusIndex == 2) {
                    g.setColor(Panels.borderColor);
                    g.fillRect(this.nextButton.x, this.nextButton.y, this.nextButton.width, this.nextButton.height);
                    Panels.drawPanelFrame(this.nextButton.x, this.nextButton.y, this.nextButton.width, this.nextButton.height, g);
                }
                Fonts.menuFont.drawString(g, TextRes.charTypeNames[CreateCharScr.selRow], GameData.popupX + 85, GameData.popupY + 66 + rowGap, 2);
                Fonts.menuFont.drawString(g, TextRes.styleNames[CreateCharScr.selRow][CreateCharScr.selCol], GameData.popupX + 85, GameData.popupY + 66 + (rowGap << 1), 2);
            }
            // Re-centred every frame because menu.width can differ from the width used in the
            // constructor.
            menu.x = GameData.popupX + GameData.popupWidth / 2 - menu.width / 2;
            menu.y = GameData.popupY + 62;
            menu.caption = TextRes.charNameLabel;
            menu.paint(g);
            super.paint(g);
            g.setColor(0);
        } catch (Exception exception) {
            System.out.println(new StringBuffer().append("CreateCharScr.paint(): ").append(0).toString());
            exception.printStackTrace();
        }
    }

    @Override
    public final void handleEvent(int action, Object data) {
        switch (action) {
            case 8000: {
                // The portrait id comes from the table, for example 24 for selRow 1 and selCol 2.
                CharService.getInstance().createChar(menu.getText(), CreateCharScr.selRow, CreateCharScr.portraitIds[CreateCharScr.selRow][CreateCharScr.selCol]);
                break;
            }
            case 8001: {
                // Back updates the previous screen if the character select screen reports itself
                // opened; otherwise it updates the select screen.
                if (CharSelectScr.getInstance().opened) {
                    MainCanvas.lastScreen.update();
                    break;
                }
                CharSelectScr.getInstance().update();
                break;
            }
            case 8002: {
                // Both values are 1 at the test, so it reduces to stepping selRow back with
                // wraparound; 8003 likewise steps selCol forward.
                this.lastAction = 1;
                CreateCharScr.focusIndex = 1;
                if (this.lastAction == CreateCharScr.focusIndex && --CreateCharScr.selRow < 0) {
                    CreateCharScr.selRow = TextRes.charTypeNames.length - 1;
                    break;
                }
                break;
            }
            case 8003: {
                this.lastAction = 2;
                CreateCharScr.focusIndex = 2;
                if (this.lastAction == CreateCharScr.focusIndex && ++CreateCharScr.selCol > TextRes.styleNames[0].length - 1) {
                    CreateCharScr.selCol = 0;
                    break;
                }
                break;
            }
        }
    }

    /**
     * The tables stay null until init or cinitclone rebuilds them, which has to happen before
     * paint or the create action index them.
     */
    public static void releaseStatics() {
        instance = null;
        menu = null;
        CreateCharScr.selRow = 0;
        CreateCharScr.selCol = 0;
        CreateCharScr.focusIndex = 0;
        CreateCharScr.portraitIds = null;
        CreateCharScr.nameIds = null;
        CreateCharScr.iconIds = null;
    }

    /**
     * Performs the same reset as releaseStatics; Static.clears(50) calls this one.
     */
    public static void clears() {
        instance = null;
        menu = null;
        CreateCharScr.selRow = 0;
        CreateCharScr.selCol = 0;
        CreateCharScr.focusIndex = 0;
        CreateCharScr.portraitIds = null;
        CreateCharScr.nameIds = null;
        CreateCharScr.iconIds = null;
    }
}
