/*
 * Turns a drag in the lower-left screen area into held direction keys, and keeps a static notice
 * banner. update, run each frame, anchors the stick where the press began and moves the knob
 * toward the pointer within a 28-pixel radius. From the drag angle it sets MainCanvas.keyHold and
 * keyPressed entry 1, 2, 3, 4 or 6. showNotice or showWaiting fills the banner, tick counts it
 * down and hides it at zero, and paintNotice draws it.
 */
package e;

public final class JoystickOverlay {
  int centerX;
  int centerY;
  int knobX;
  int knobY;
  private int touchX;
  private int touchY;
  private int lastKnobX;
  private int lastKnobY;
  /**
   * Knob travel limit; the hit square around the centre is twice this wide.
   */
  private int radius = 28;
  private int distance;
  private int dx;
  private int dy;
  private int distSq;
  private int angle;
  private boolean active = false;
  static boolean noticeVisible;
  private static String noticeText;
  private static String noticeSubText;
  private static int noticeTimer;
  public static boolean waiting;

  static {
    Static.regClass(11);
    cinitclone();
  }   

  // Returns false when the recent pointer trail moved more than 2 pixels on both axes
  private static boolean checkTrail() {
    // While the player's character is in state 3 the trail is not checked; an exception while
    // reading it also counts as steady.
    if (GameChar.getMyChar().state != 3)
    {
      for (int i = 2; i > 0; i--) {
        try {
          if (GameMath.abs(MainCanvas.pointerTrail[i].x - MainCanvas.pointerTrail[i - 1].x) > 2
              && GameMath.abs(MainCanvas.pointerTrail[i].y - MainCanvas.pointerTrail[i - 1].y) > 2) {
            return false;
          }
        }
        catch (Exception exception) {
          exception.printStackTrace();
          return true;
        }
      }
      return true;
    }
    return true;
  }

  private static void releaseKeys()
  {
    // Clears every direction this stick can set, so only the latest sector stays held.
    MainCanvas.keyHold[1] = false;
    MainCanvas.keyHold[2] = false;
    MainCanvas.keyHold[3] = false;
    MainCanvas.keyHold[4] = false;
    MainCanvas.keyHold[6] = false;
  }

  public final void update()
  {
    if ((MainCanvas.pointerDown) && (!MainCanvas.pointerReleased)) {
      touchX = MainCanvas.pressX;
      touchY = MainCanvas.pressY;
      // The press must start in the lower half and at least 100 pixels left of the middle, e.g. x
      // up to 220 and y from 180 on a 640x360 screen.
      if ((touchX <= (MainCanvas.screenWidth >> 1) - 100) && (touchY >= MainCanvas.screenHeight >> 1)) {
        if (!active) {
          centerX = knobX = touchX;
          centerY = knobY = touchY;
        }
        active = true;

        dx = (MainCanvas.pointerX - centerX);
        dy = (MainCanvas.pointerY - centerY);
        distSq = (dx * dx + dy * dy);

        distance = GameMath.sqrt(distSq);

        releaseKeys();
        // Drags of 4 pixels or less on both axes are a dead zone that leaves every key released.
        if ((Math.abs(dx) > 4) || (Math.abs(dy) > 4)) {
          angle = GameMath.angle(dx, dy);
          // Outside the square the knob is scaled onto the radius with integer division, e.g. dx
          // 60, dy 80, distance 100 gives offsets 16 and 22; a result outside the square reverts
          // to the last kept position.
          if (!MainCanvas.isPointerIn(centerX - radius, centerY - radius, radius << 1, radius << 1)) {
            if (distance != 0) {
              knobY = (dy * radius / distance);
              knobX = (dx * radius / distance);
              knobX += centerX;
              knobY += centerY;
              if (!GameMath.inRect(centerX - radius, centerY - radius, radius << 1, radius << 1, knobX, knobY)) {
                knobX = lastKnobX;
                knobY = lastKnobY;
              } else {
                lastKnobX = knobX;
                lastKnobY = knobY;
              }
            } else {
              knobX = lastKnobX;
              knobY = lastKnobY;
            }
          } else {
            knobX = MainCanvas.pointerX;
            knobY = MainCanvas.pointerY;
          }
          releaseKeys();
          if (!checkTrail()) {
            releaseKeys();
            return;
          }
          // Above 340 or from 1 to 90 sets key 6, 291 to 340 key 3, 251 to 290 key 2, 201 to 250
          // key 1, and 91 to 200 key 4; each match also resets GameScreen.idleTimer.
          if ((angle <= 360 && angle > 340) || (angle > 0 && angle <= 90))
          {
            GameScreen.idleTimer = 0;
            MainCanvas.keyHold[6] = true;
            MainCanvas.keyPressed[6] = true;
            return;
          }
          if ((angle > 290) && (angle <= 340)) {
            GameScreen.idleTimer = 0;
            MainCanvas.keyHold[3] = true;
            MainCanvas.keyPressed[3] = true;
            return;
          }
          if ((angle > 250) && (angle <= 290)) {
            GameScreen.idleTimer = 0;
            MainCanvas.keyHold[2] = true;
            MainCanvas.keyPressed[2] = true;
            return;
          }
          if ((angle > 200) && (angle <= 250)) {
            GameScreen.idleTimer = 0;
            MainCanvas.keyHold[1] = true;
            MainCanvas.keyPressed[1] = true;
            return;
          }
          if ((angle > 90) && (angle <= 200)) {
            GameScreen.idleTimer = 0;
            MainCanvas.keyHold[4] = true;
            MainCanvas.keyPressed[4] = true;
            return;
          }
        }
      }
    }
    else
    {
      // With no drag the stick rests at (50, screenHeight - 50), and clearing active makes the
      // next press re-anchor it.
      knobX = 50;
      centerX = 50;
      centerY = (knobY = MainCanvas.screenHeight - 50);
      active = false;
      releaseKeys();
    }
  }

  public static void showNotice(String text, String subText, int time) {
    if (text != null) {
      noticeVisible = true;
      noticeText = text;
      noticeSubText = subText;
      noticeTimer = time;
    }
  }

  public static void showWaiting() {
    showNotice(Texts.waitText, null, 5000);
    waiting = true;
  }

  public static void showWaiting(String text) {
    showNotice(text, null, 5000);
    waiting = true;
  }

  public static void paintNotice(Painter g) {
    String text = noticeText;
    if (Messages.overrideText != null) {
      text = Messages.overrideText;
    }
    // A waiting notice stays hidden until its timer drops to 4990, ten ticks after showWaiting,
    // and GameScreen.noticeHidden suppresses any notice.
    if ((noticeVisible) && ((!waiting) || (noticeTimer <= 4990)) && (!GameScreen.noticeHidden))
    {
      BoxPainter.drawFramedBox(MainCanvas.halfWidth - 64, 10, 128, 40, g);
      if (waiting) {
        // The wait icon sits just left of the text's centred span.
        MainCanvas.paintWaitIcon(MainCanvas.halfWidth -
            GameFont.titleFont.getWidth(text) / 2 -
            10, 30, g);

        GameFont.titleFont.drawString(g, text, MainCanvas.halfWidth + 5, 23, 2);
        return;
      }
      if (noticeSubText != null) {
        GameFont.titleFont.drawString(g, text, MainCanvas.halfWidth, 18, 2);
        GameFont.smallFont.drawString(g, noticeSubText, MainCanvas.halfWidth, 32, 2);
      }
      else
      {
        GameFont.titleFont.drawString(g, text, MainCanvas.halfWidth, 23, 2);
      }
    }
  }

  public static void tick() {
    // A timer of 0 never counts down, so such a notice stays until hideNotice.
    if ((noticeTimer > 0) && (--noticeTimer == 0)) hideNotice();
  }

  public static void hideNotice() {
    noticeText = "";
    noticeSubText = null;
    waiting = false;
    noticeTimer = 0;
    noticeVisible = false;
  }   

  public static void initStatics()
  {
  }   

  public static void cinitclone() {  
    InitTracker.mark(14);  
    initStatics();
  }   

  public static void resetStatics() {  
    noticeVisible = false;  
    noticeText = null;  
    noticeSubText = null;  
    noticeTimer = 0;  
    waiting = false;
  }   

  public static void clears() {  
    noticeVisible = false;  
    noticeText = null;  
    noticeSubText = null;  
    noticeTimer = 0;  
    waiting = false;
  }  

}
