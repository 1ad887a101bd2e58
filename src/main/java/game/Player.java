package game;

public class Player extends Entity {
  public int posX = 24;
  public int posY = 24;
  public int kind = 5;
  public int facing = 1;
  public int animFrame;
  public int animTime;
  public int clanId;
  public boolean selected;
  public boolean isLocalPlayer;
  public ItemStack[] equipment;
  public ObjectQueue eventQueue = new ObjectQueue();
  public Effect effect;
  public int currentRotation = -1;
  public short spriteKind = -1;
  public Player child;

  private int cachedY = 0;
  private int currentShape = -1;
  private Effect currentBlock;

  /****************************************************************************
   * Returns the frame set for the item in equipment slot 13 (local player)
   * or for the sprite kind (other players).
   * Returns a null value if it fails to find a match.
   *******************************************************************************/
  private int[] getFrames2() {
    // Only kinds 6, 1, 2, 10 and 11 get a frame set; any other kind returns null, so drawFrame and
    // drawOverlay then draw nothing.
    if (
        kind != 6 &&
        kind != 1 &&
        kind != 2 &&
        kind != 10 &&
        kind != 11
    ) {
      return null;
    } else {
      int[] ids = null;
      if (isLocalPlayer) {
        if (equipment[13] != null) {
          if (equipment[13].item.id == 425) {
            ids = new int[]{ 1687, 1688, 1689, 1690, 1691};
          } else if (equipment[13].item.id == 426) {
            ids = new int[]{1682, 1683, 1684, 1685, 1686};
          } else if (equipment[13].item.id == 427) {
            ids = new int[]{1677, 1678, 1679, 1680, 1681};
          }
        }
      } else if (!isLocalPlayer) {
        if (spriteKind == -1) {
          return null;
        } else {
          if (spriteKind == 425) {
            ids = new int[]{1687, 1688, 1689, 1690, 1691};
          } else if (spriteKind == 426) {
            ids = new int[]{1682, 1683, 1684, 1685, 1686};
          } else if (spriteKind == 427) {
            ids = new int[]{1677, 1678, 1679, 1680, 1681};
          }
        }
      }
      // ids stays null when slot 13 is empty or holds an id other than 425–427. Each set has five
      // ids: four cycled frames, then the overlay at index 4.
      return ids;
    }
  }

  /****************************************************
   * Draws the player from the selected set of frames,
   * cycling through the first four frames over 13 ticks.
   *****************************************************/
  public final void drawFrame(Surface canvas, int x, int y) {
    int[] ids;
    if ((ids = getFrames2()) != null) {
      int f;
      // Phase 0–12: 10–12 draws ids[0], 7–9 ids[1], 4–6 ids[2], 0–3 ids[3]. A negative tick count
      // gives a negative remainder and lands on ids[3].
      if ((f = GameClock.ticks % 13) > 9) {
        SpriteDrawer.draw(canvas, ids[0], x, y, 0, 33);
      } else if (f > 6) {
        SpriteDrawer.draw(canvas, ids[1], x, y + 2, 0, 33);
      } else if (f > 3) {
        SpriteDrawer.draw(canvas, ids[2], x - 2, y + 1, 0, 33);
      } else {
        SpriteDrawer.draw(canvas, ids[3], x - 2, y, 0, 33);
      }
    }
  }

  private void drawScaled(Surface canvas, int x, int y) {
    int[] ids;
    if ((ids = getFrames2()) != null) {
      int frameW = facing == 1 ? 6 : 5;
      int frameH = facing == -1 ? 40 : 36;

      int f;
      if ((f = GameClock.ticks % 13) > 9) {
        SpriteDrawer.draw(canvas, ids[0], x, y, frameW, frameH);
      } else if (f > 6) {
        SpriteDrawer.draw(canvas, ids[1], x, y, frameW, frameH);
      } else if (f > 3) {
        SpriteDrawer.draw(canvas, ids[2], x, y, frameW, frameH);
      } else {
        SpriteDrawer.draw(canvas, ids[3], x, y, frameW, frameH);
      }
    }
  }

  /*************************************************************
   * Draws the fifth frame of the selected set, if any.
   ************************************************************/
  public final void drawOverlay(Surface canvas, int x, int y) {
    int[] ids;
    if ((ids = getFrames2()) != null) {
      // Index 4 is never reached by the four-frame cycle.
      SpriteDrawer.draw(canvas, ids[4], x - 2, y, 0, 33);
    }
  }

  /****************************************************
   * Sets the held effect from the world's effect table.
   ***************************************************/
  private void setHeldItem(int id) {
    currentShape = 0;
    currentBlock = World.effects[id];
  }

  /******************************************************************
   * Sets the pending effect from the world's effect table.
   ******************************************************************/
  public final void setPendingItem(int id) {
    currentRotation = 0;
    effect = World.effects[id];
  }

  /************************************************************************
   * Returns the index in the world's player list of the player with the
   * given clan ID, or -1 if there is none.
   ************************************************************************/
  public static int indexOfId(int id) {
    for (int i = 0; i < World.players.size(); i++) {
      // First match wins if clan IDs repeat; every element must be a Player or the cast throws.
      if (((Player) World.players.elementAt(i)).clanId == id) {
        return i;
      }
    }
    return -1;
  }

  /**************************************************************
   * Records a player walking event in order to determine which
   * frame to use.
   **************************************************************/
  public final void recordStep(int x, int y) {
    int frame = 0;
    int dirX = x - posX;
    int dirY = y - posY;

    // Vertical movement wins over horizontal, so a diagonal step gets frame 3 or 4.
    if (dirX == 0 && dirY == 0) {
      frame = 1;
    } else if (dirY == 0) {
      frame = 2;
      if (eventQueue.size() > 0) {
        Step ev = null;
        try {
          // Any failure leaves ev null and keeps frame 2.
          ev = (Step) eventQueue.lastElement();
        } catch (Exception e) {
        }
        // Frame 10 needs the last queued step on a tile with flag 64 and more than 8 into its tile
        // vertically.
        if (ev != null && TileMap.hasFlag(ev.x, ev.y, 64) == true &&
            ev.y % TileMap.tileSize > 8) {
          frame = 10;
        }
      }
    } else if (dirY != 0) {
      if (dirY < 0) {
        frame = 3;
      }
      if (dirY > 0) {
        frame = 4;
      }
    }

    // posX + dirX is just x, so the step holds the target point.
    Step move = new Step(posX + dirX, posY + dirY, frame);
    eventQueue.addElement(move);
    // Kind 6 is one of the kinds getFrames2 accepts.
    kind = 6;
  }
}
