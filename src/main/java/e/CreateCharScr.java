/*
 * Runs the new-character popup, with a name field, a gender choice and a hair choice, and paints a
 * preview figure from three part sets. The create button sends the choices to GameService.
 * updateKey moves selectedRow through Texts.menuRows with keys 2 and 8 and steps the chosen value
 * with keys 4 and 6, while touch builds step values through the buttons in perform. The id tables
 * come from initArrays, so gender must stay in 0..1 and hairIndex in 0..3.
 */
package e;

public final class CreateCharScr extends Screen implements ActionHandler {
  private static CreateCharScr instance;
  private static InputField nameField;
  private static int gender;
  private static int hairIndex;
  private static int selectedRow;
  /**
   * Head part-set ids by [gender][hairIndex]; the chosen entry is also the head id passed to
   * createChar.
   */
  private static int[][] headIds;
  /**
   * Leg and body part-set ids depend only on gender, one entry per gender.
   */
  private static int[] legIds;
  private static int[] bodyIds;
  private SoftButton genderButton;
  private SoftButton hairButton;
  private int pressedButton = 0;

  static {
    Static.regClass(50);
    cinitclone();
  }

  public static void initArrays() {
    headIds = new int[][] {{ 11, 26, 27, 28 }, { 2, 23, 24, 25 }};
    legIds = new int[] { 9, 0 };
    bodyIds = new int[] { 10, 1 };
  }

  public static void cinitclone() {
    InitTracker.mark(10);
    initArrays();
  }

  public static CreateCharScr getInstance() {
    if (instance == null)
      instance = new CreateCharScr();
    return instance;
  }

  public CreateCharScr() {
    // A 128-pixel-wide screen gets a 128x120 popup at the top-left; other screens get 170x190
    // centred, with popupY centred for a 220-pixel height, e.g. 240x320 gives popupX 35 and popupY
    // 50.
    if (MainCanvas.screenWidth == 128) {
      GameScreen.setPopupSize(128, 120);
      GameScreen.popupX = (MainCanvas.screenWidth - 128) / 2;
      GameScreen.popupY = 0;
    } else {
      GameScreen.setPopupSize(170, 190);
      GameScreen.popupX = (MainCanvas.screenWidth - 170) / 2;
      GameScreen.popupY = (MainCanvas.screenHeight - 220) / 2;
    }
    gender = 1;
    nameField = new InputField();
    nameField.name = Texts.nameLabel;
    nameField.width = 100;
    nameField.x = GameScreen.popupX + 45;
    // Centres the field using the 100-pixel width; on 128-wide screens the width drops to 60
    // afterwards and paint recentres it.
    nameField.x = GameScreen.popupX + GameScreen.popupW / 2 - nameField.width / 2;
    nameField.y = GameScreen.popupY + 62;
    if (MainCanvas.screenWidth == 128) {
      nameField.width = 60;
    }
    nameField.height = 26;
    nameField.focused = true;
    nameField.setInputMode(0);
    gender = 1;
    hairIndex = 0;
    centerButton = new SoftButton(Texts.createLabel, this, 8000, null);
    leftButton = new SoftButton(Texts.backLabel, this, 8001, null);
    genderButton = new SoftButton("", this, 8002,
        GameScreen.popupX + GameScreen.popupW / 2 - Screen.buttonWidth / 2,
        GameScreen.popupY + 70 + 30);
    hairButton = new SoftButton("", this,
        8003, GameScreen.popupX + GameScreen.popupW / 2 - Screen.buttonWidth / 2,
        GameScreen.popupY + 70 + 70);
    // The clear button starts as the right soft key because row 0, the name, is selected first.
    rightButton = nameField.clearButton;
  }

  public final void switchToMe() {
    // Each visit starts with a frame-dependent look, e.g. frameCount 7 gives gender 1 and hair 3;
    // the moduli match the 2x4 shape of headIds.
    gender = MainCanvas.frameCount % 2;
    hairIndex = MainCanvas.frameCount % 4;
    super.switchToMe();
  }

  public final void keyPress(int key) {
    nameField.handleKey(key);
  }

  public final void update() {
    GameScreen.bgScroll++;
    if (GameScreen.bgScroll > 3 * MainCanvas.screenWidth + 100)
      GameScreen.bgScroll = 100;
    // Large touch screens put the soft keys 26 pixels above the bottom around the centre, e.g. on
    // 480 width at x 80, 205 and 328.
    if ((MainCanvas.isTouch) && (MainCanvas.screenWidth >= 320)) {
      if (leftButton != null) {
        leftButton.x = (MainCanvas.screenWidth / 2 - 160);
        leftButton.y = (MainCanvas.screenHeight - 26);
      }
      if (centerButton != null) {
        centerButton.x = (MainCanvas.screenWidth / 2 - 35);
        centerButton.y = (MainCanvas.screenHeight - 26);
      }
      if (rightButton != null) {
        rightButton.x = (MainCanvas.screenWidth / 2 + 88);
        rightButton.y = (MainCanvas.screenHeight - 26);
      }
    }
    if (hairButton != null) {
      hairButton.update();
    }
    if (genderButton != null) {
      genderButton.update();
    }
  }

  public final void updateKey() {
    // Keys 2 and 8 wrap selectedRow around Texts.menuRows, so moving up from row 0 lands on the
    // last row.
    if (MainCanvas.keyPressed[2]) {
      selectedRow -= 1;
      if (selectedRow < 0) {
        selectedRow = (Texts.menuRows.length - 1);
      }
    }
    if (MainCanvas.keyPressed[8]) {
      selectedRow += 1;
      if (selectedRow >= Texts.menuRows.length) {
        selectedRow = 0;
      }
    }
    // Only the name row feeds the text field and offers the clear button; the gender row removes
    // the right soft key.
    if (selectedRow == 0) {
      rightButton = nameField.clearButton;
      nameField.update();
    }
    if (selectedRow == 1) {
      if (MainCanvas.keyPressed[4]) {
        gender -= 1;
        if (gender < 0) {
          gender = (Texts.genderNames.length - 1);
        }
      }
      if (MainCanvas.keyPressed[6]) {
        gender += 1;
        if (gender > Texts.genderNames.length - 1) {
          gender = 0;
        }
      }
      rightButton = null;
    }
    if (selectedRow == 2) {
      if (MainCanvas.keyPressed[4]) {
        hairIndex -= 1;
        if (hairIndex < 0) {
          // Wraps by the first gender's hair count, which must not exceed the four columns of
          // headIds.
          hairIndex = (Texts.hairNames[0].length - 1);
        }
      }
      if (MainCanvas.keyPressed[6]) {
        hairIndex += 1;
        if (hairIndex > Texts.hairNames[0].length - 1) {
          hairIndex = 0;
        }
      }
    }
    if ((MainCanvas.pointerReleased) && (MainCanvas.isPointerIn(GameScreen.popupX + 5,
        GameScreen.popupY + 65, GameScreen.popupW - 5,
        Screen.itemHeight))) {
      selectedRow = 0;
    }
    super.updateKey();
    // Clearing after super.updateKey consumes this frame's presses, so one press moves one step.
    MainCanvas.clearKeyHold();
    MainCanvas.clearKeyPressed();
  }

  public final void paint(Painter g) {
    try {
      MainCanvas.paintBackground(g);

      BoxPainter.drawFramedBox(GameScreen.popupX, GameScreen.popupY, GameScreen.popupW,
          GameScreen.popupH, g);

      int rowHeight = 40;
      if (MainCanvas.screenWidth == 128) {
        rowHeight = 20;
      }
      int headId = headIds[gender][hairIndex];
      int legId = legIds[gender];
      int bodyId = bodyIds[gender];
      PartSet head = GameScreen.partSets[headId];
      PartSet leg = GameScreen.partSets[legId];
      PartSet body = GameScreen.partSets[bodyId];
      int centerX = MainCanvas.screenWidth / 2;
      int baseY = GameScreen.popupY + 50;
      // Each part goes at the screen centre plus GameChar.collisionData[0][k] (entry 0 picks the
      // part, 1 adds to x, 2 subtracts from y) plus the part's dx and dy; head, leg, body are
      // drawn in that order, later ones on top.
      ImagePainter.drawImage(g, head.parts[GameChar.collisionData[0][0][0]].imageId,
          centerX + GameChar.collisionData[0][0][1]
              + head.parts[GameChar.collisionData[0][0][0]].dx,
          baseY - GameChar.collisionData[0][0][2]
              + head.parts[GameChar.collisionData[0][0][0]].dy,
          0, 0);
      ImagePainter.drawImage(g, leg.parts[GameChar.collisionData[0][1][0]].imageId,
          centerX + GameChar.collisionData[0][1][1]
              + leg.parts[GameChar.collisionData[0][1][0]].dx,
          baseY - GameChar.collisionData[0][1][2]
              + leg.parts[GameChar.collisionData[0][1][0]].dy,
          0, 0);
      ImagePainter.drawImage(g, body.parts[GameChar.collisionData[0][2][0]].imageId,
          centerX + GameChar.collisionData[0][2][1]
              + body.parts[GameChar.collisionData[0][2][0]].dx,
          baseY - GameChar.collisionData[0][2][2]
              + body.parts[GameChar.collisionData[0][2][0]].dy,
          0, 0);
      if (!MainCanvas.isTouch) {
        for (int row = 0; row < Texts.menuRows.length; row++) {
          if (selectedRow == row) {
            // Image 989 brackets the selected row and shifts one pixel inward on 4 of every 7
            // frames; row 2 with 40-pixel rows sits at popupY + 76 + 80 - 5 = popupY + 151.
            int offsetY = row > 0 ? -5 : 0;
            ImagePainter.drawImage(g, 989, GameScreen.popupX + 10
                + ((MainCanvas.frameCount % 7 > 3 ? 1 : 0)),
                GameScreen.popupY
                    + 76 + row * rowHeight + offsetY,
                2, Anchors.center);
            ImagePainter.drawImage(g, 989, GameScreen.popupX
                + GameScreen.popupW - 15
                - ((MainCanvas.frameCount % 7 > 3 ? 1 : 0)),
                GameScreen.popupY
                    + 76 + row * rowHeight + offsetY,
                0, Anchors.center);
          }
        }
      }
      // Touch builds show the choices as captions; keypad builds draw bordered boxes, fill the
      // selected one with BoxPainter.altColor and print the text at popupX + 85.
      if (MainCanvas.isTouch) {
        genderButton.caption = Texts.genderNames[gender];
        genderButton.paint(g);
        hairButton.caption = Texts.hairNames[gender][hairIndex];
        hairButton.paint(g);
      } else {
        BoxPainter.drawBorder(genderButton.x, genderButton.y, genderButton.width, genderButton.height, g);
        if (selectedRow == 1) {
          g.setColor(BoxPainter.altColor);
          g.fillRect(genderButton.x, genderButton.y, genderButton.width, genderButton.height);
          BoxPainter.drawBorder(genderButton.x,
              genderButton.y, genderButton.width, genderButton.height, g);
        }
        BoxPainter.drawBorder(hairButton.x, hairButton.y, hairButton.width, hairButton.height, g);
        if (selectedRow == 2) {
          g.setColor(BoxPainter.altColor);
          g.fillRect(hairButton.x, hairButton.y, hairButton.width, hairButton.height);
          BoxPainter.drawBorder(hairButton.x, hairButton.y, hairButton.width, hairButton.height, g);
        }
        GameFont.menuFont.drawString(g, Texts.genderNames[gender], GameScreen.popupX + 85,
            GameScreen.popupY + 66 + rowHeight, 2);
        GameFont.menuFont.drawString(g, Texts.hairNames[gender][hairIndex], GameScreen.popupX + 85,
            GameScreen.popupY + 66 + (rowHeight << 1), 2);
      }
      nameField.x = (GameScreen.popupX + GameScreen.popupW / 2 - nameField.width / 2);
      nameField.y = (GameScreen.popupY + 62);
      nameField.title = Texts.nameLabel;
      nameField.paint(g);
      super.paint(g);
      g.setColor(0);
    } catch (Exception exception) {
      System.out
          .println(new StringBuffer()
              .append("CreateCharScr.paint(): ")
              .append(0).toString());
      exception.printStackTrace();
    }
  }

  public final void perform(int id, Object obj) {
    switch (id) {
      case 8000:
        // Sends the field text, the gender and the head id picked by gender and hair index.
        GameService.getInstance().createChar(nameField.getText(), gender, headIds[gender][hairIndex]);
        break;
      case 8001:
        // Back goes to the home screen or to character selection, as CharSelectScreen.backToHome
        // says.
        if (CharSelectScreen.getInstance().backToHome) {
          MainCanvas.homeScreen.switchToMe();
        } else {
          CharSelectScreen.getInstance().switchToMe();
        }
        break;
      case 8002:
        // The gender button selects row 1 and steps gender back, e.g. from 0 to the last gender
        // name.
        pressedButton = 1;
        selectedRow = 1;
        if (pressedButton == selectedRow) {
          gender -= 1;
          if (gender < 0) {
            gender = (Texts.genderNames.length - 1);
          }
        }
        break;
      case 8003:
        // The hair button selects row 2 and steps hairIndex forward, wrapping from the last hair
        // name to 0.
        pressedButton = 2;
        selectedRow = 2;
        if (pressedButton == selectedRow) {
          hairIndex += 1;
          if (hairIndex > Texts.hairNames[0].length - 1) {
            hairIndex = 0;
          }
        }
        break;
    }
  }

  /**
   * Nulls the id tables too; cinitclone must run again before paint or perform index them.
   */
  public static void resetStatics() {
    instance = null;
    nameField = null;
    gender = 0;
    hairIndex = 0;
    selectedRow = 0;
    headIds = null;
    legIds = null;
    bodyIds = null;
  }

  public static void clears() {
    instance = null;
    nameField = null;
    gender = 0;
    hairIndex = 0;
    selectedRow = 0;
    headIds = null;
    legIds = null;
    bodyIds = null;
  }
}
