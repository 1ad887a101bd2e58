/*
 * Represents an on-screen actor with a position, a numeric state, equipment and a queue of
 * movement steps. getFrameIds picks a five-sprite set for one equipped item, and draw, drawScaled
 * and drawOverlay use that set with the global GameLoop.tick so the item animates. moveTo appends
 * steps to path and sets state 6, which is one of the states that show the item. setSprite and
 * setAuxSprite take animations from World.animations and reset their counters.
 */
package unnamed;

public class Actor extends Entity {
    public Actor ally;
    public Actor childNode;
    public boolean active;
    public int posX;
    public int posY;
    public int facing2;
    public int groupId;
    public int maxHp;
    public int frame;
    public boolean bagOpen;
    /**
     * Slot 13 is read only while bagOpen is true, so the array then needs at least 14 entries.
     */
    public Item[] equipment;
    private int ambientFrame;
    public int cooldown;
    private Animation ambientAnim;
    public Animation effectAnim;
    private int chargeTicks;
    public int state;
    /**
     * -1 means no item; getFrameIds returns null for it when the bag is closed.
     */
    public short equipId;
    public StepList path;

    {
        // The default state 5 is not one that draws the item sprite, and cooldown and ambientFrame
        // start at -1 until an animation is assigned.
        chargeTicks = 0;
        posX = 24;
        posY = 24;
        frame = 0;
        state = 5;
        facing2 = 1;
        path = new StepList();
        equipId = -1;
        ambientFrame = -1;
        cooldown = -1;
    }

    // Sprite ids for the equipped item in slot 13, only for states 1, 2, 6, 10 and 11
    private int[] getFrameIds() {
        if (state != 6 && state != 1 && state != 2 && state != 10 && state != 11) {
            return null;
        }
        int[] ids = null;
        // When the bag is open the item comes from equipment slot 13, otherwise from equipId; any
        // other item id leaves ids null, so nothing is drawn.
        if (bagOpen) {
            if (equipment[13] != null) {
                if (equipment[13].template.id == 425) {
                    ids = new int[]{1687, 1688, 1689, 1690, 1691};
                } else if (equipment[13].template.id == 426) {
                    ids = new int[]{1682, 1683, 1684, 1685, 1686};
                } else if (equipment[13].template.id == 427) {
                    ids = new int[]{1677, 1678, 1679, 1680, 1681};
                }
            }
        } else {
            if (equipId == -1) {
                return null;
            }
            if (equipId == 425) {
                ids = new int[]{1687, 1688, 1689, 1690, 1691};
            } else if (equipId == 426) {
                ids = new int[]{1682, 1683, 1684, 1685, 1686};
            } else if (equipId == 427) {
                ids = new int[]{1677, 1678, 1679, 1680, 1681};
            }
        }
        return ids;
    }

    public final void draw(GameGraphics graphics, int x, int y) {
        int[] ids;
        if ((ids = getFrameIds()) != null) {
            // four animation phases over a 13-tick cycle
            int phase;
            // Phases 10 to 12 use ids[0], 7 to 9 use ids[1] and 4 to 6 use ids[2], each for three
            // ticks; phases 0 to 3 use ids[3] for four ticks. For example, tick 20 gives phase 7,
            // which draws ids[1] two pixels lower.
            if ((phase = GameLoop.tick % 13) > 9) {
                SpriteRenderer.drawSprite(graphics, ids[0], x, y, 0, 33);
                return;
            }
            if (phase > 6) {
                SpriteRenderer.drawSprite(graphics, ids[1], x, y + 2, 0, 33);
                return;
            }
            if (phase > 3) {
                SpriteRenderer.drawSprite(graphics, ids[2], x - 2, y + 1, 0, 33);
                return;
            }
            SpriteRenderer.drawSprite(graphics, ids[3], x - 2, y, 0, 33);
        }
    }

    private void drawScaled(GameGraphics graphics, int x, int y) {
        int[] ids;
        if ((ids = getFrameIds()) != null) {
            // facing2 1 gives offset 6,36, facing2 -1 gives 5,40, and any other value gives 5,36.
            int offsetX = facing2 == 1 ? 6 : 5;
            int offsetY = facing2 == -1 ? 40 : 36;
            int phase;
            if ((phase = GameLoop.tick % 13) > 9) {
                SpriteRenderer.drawSprite(graphics, ids[0], x, y, offsetX, offsetY);
                return;
            }
            if (phase > 6) {
                SpriteRenderer.drawSprite(graphics, ids[1], x, y, offsetX, offsetY);
                return;
            }
            if (phase > 3) {
                SpriteRenderer.drawSprite(graphics, ids[2], x, y, offsetX, offsetY);
                return;
            }
            SpriteRenderer.drawSprite(graphics, ids[3], x, y, offsetX, offsetY);
        }
    }

    public final void drawOverlay(GameGraphics graphics, int x, int y) {
        int[] ids;
        if ((ids = getFrameIds()) != null) {
            // ids[4] is drawn only here, never by the cycling draw methods.
            SpriteRenderer.drawSprite(graphics, ids[4], x - 2, y, 0, 33);
        }
    }

    private void setAuxSprite(int index) {
        // The counter is set to 0, replacing the -1 default; the index must be valid in
        // World.animations.
        ambientFrame = 0;
        ambientAnim = World.animations[index];
    }

    public final void setSprite(int index) {
        cooldown = 0;
        effectAnim = World.animations[index];
    }

    public static int findIndexById(int id) {
        // This is a linear scan that returns the first actor with a matching groupId, and every
        // element is cast to Actor.
        for (int i = 0; i < World.actors.size(); i++) {
            if (((Actor) World.actors.elementAt(i)).groupId == id) {
                return i;
            }
        }
        return -1;
    }

    // Queues a step towards (x, y); the step's direction code depends on the vertical offset
    public final void moveTo(int x, int y) {
        int dir = 0;
        // The offsets are measured from posX and posY, not from the last queued step, so newX and
        // newY equal x and y.
        int dx = x - posX;
        int dy = y - posY;
        if (dx == 0 && dy == 0) {
            dir = 1;
        } else if (dy == 0) {
            dir = 2;
            if (path.size() > 0) {
                PathStep last = null;
                try {
                    last = (PathStep) path.lastElement();
                } catch (Exception ex) {
                }
                // A horizontal step becomes code 10 when the last queued step lies on a tile with
                // flag 64 and sits more than 8 pixels down that tile.
                if (last != null && TileMap.hasFlag(last.x, last.y, 64) && last.y % TileMap.tileSize > 8) {
                    dir = 10;
                }
            }
        } else if (dy != 0) {
            if (dy < 0) {
                dir = 3;
            }
            if (dy > 0) {
                dir = 4;
            }
        }
        int newX = posX + dx;
        int newY = posY + dy;
        path.addElement(new PathStep(newX, newY, dir));
        state = 6;
    }
}
