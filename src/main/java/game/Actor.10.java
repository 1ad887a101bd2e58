/*
 * Actor holds a game object's position, facing, state, equipment and queued path, and draws
 * wing-style overlay images around it. showWingIds picks a five-image set from the slot 13 item
 * for players, or from transformItemId for other actors, and only while state is 6, 1, 2, 10 or
 * 11. bottomImages and topImage draw frames from that set, cycling by Engine.tick. applyPair
 * queues a PathStep toward a target and sets state 6, which makes those images eligible to show.
 */
package game;

public class Actor extends GameObject
{
    public EquipSlot equips[]; //装备信息
    /**
     * -1 means no transform; for non-player actors this is the only source for the wing image set.
     */
    public short transformItemId = -1;
    public Actor leader;
    public Actor follower;
    /**
     * Starts at -1 and is reset to 0 whenever dealsDamage assigns a new skill effect.
     */
    public int effectIndex = -1;
    /**
     * Stays -1 until setItem sets it to 0 along with item.
     */
    private int itemTime = -1;
    private Effect item;
    public Effect skill;
    private int counter = 0;
    public int x = 24;
    public int y = 24;
    /**
     * State 5 is not among the states showWingIds accepts, so no wing images draw until state
     * changes, for example to 6 through applyPair.
     */
    public int state = 5;
    public int facing = 1;
    public int partyNo;
    public int distance;
    public int turn;
    public boolean player;
    /**
     * Receives one PathStep per applyPair call; applyPair also reads the last step to decide the
     * type of a horizontal move.
     */
    public PathList path = new PathList();

    /**
     * Returns five image ids, or null when state is outside the accepted set or no id matches. The
     * first four ids are animation frames and the fifth is used by topImage. Players need equips
     * with at least 14 slots. An empty slot 13, or any id other than the three listed, yields
     * null, as does any non-player transformItemId other than those three.
     */
    private int[] showWingIds()
    {
        if (state == 6 || state == 1 || state == 2 || state == 10 || state == 11)
        {
            int i[] = null;
            if (player)
            {
                if (equips[13] != null)
                {
                    if (equips[13].item.id == 425)
                    {
                        i = new int[]
                                {
                                        1687, 1688, 1689, 1690, 1691
                                }
                        ;
                    }
                    else
                    {
                        if (equips[13].item.id == 426)
                        {
                            i = new int[]
                                    {
                                            1682, 1683, 1684, 1685, 1686
                                    }
                            ;
                        }
                        else
                        {
                            if (equips[13].item.id == 427)
                            {
                                i = new int[]
                                        {
                                                1677, 1678, 1679, 1680, 1681
                                        }
                                ;
                            }
                        }
                    }
                }
            }
            else
            {
                if (transformItemId == -1)
                        return null;
                if (transformItemId == 425)
                {
                    i = new int[]
                            {
                                    1687, 1688, 1689, 1690, 1691
                            }
                    ;
                }
                else
                {
                    if (transformItemId == 426)
                    {
                        i = new int[]
                                {
                                        1682, 1683, 1684, 1685, 1686
                                }
                        ;
                    }
                    else
                    {
                        if (transformItemId == 427)
                        {
                            i = new int[]
                                    {
                                            1677, 1678, 1679, 1680, 1681
                                    }
                            ;
                        }
                    }
                }
            }
            return i;
        }
        return null;
    }

    /**
     * Engine.tick % 13 splits a 13-tick cycle: 10-12 draws frame 0, 7-9 draws frame 1 two lower,
     * 4-6 draws frame 2 shifted left 2 and down 1, and 0-3 draws frame 3 shifted left 2. For
     * example, tick 25 gives 12, so frame 0 is drawn at (dx, dy).
     */
    public final void bottomImages(Renderer g, int dx, int dy)
    {
        int i[];
        if ((i = showWingIds()) != null)
        {
            int k = Engine.tick % 13;
            if (k > 9)
            {
                ImagePool.drawImage(g, i[0], dx, dy, 0, 33);
                return;
            }
            if (k > 6)
            {
                ImagePool.drawImage(g, i[1], dx, dy + 2, 0, 33);
                return;
            }
            if (k > 3)
            {
                ImagePool.drawImage(g, i[2], dx - 2, dy + 1, 0, 33);
                return;
            }
            ImagePool.drawImage(g, i[3], dx - 2, dy, 0, 33);
        }
    }

    private void drawWingsFacing(Renderer g, int dx, int dy)
    {
        int i[];
        if ((i = showWingIds()) != null)
        {
            // Facing 1 gives 6 and anything else gives 5; the next line gives 40 only for facing
            // -1, so facing 1 yields (6, 36).
            int k = facing != 1 ? 5 : 6;
            int l = facing != -1 ? 36 : 40;
            // Uses the same four-frame tick thresholds as bottomImages, but every frame is drawn
            // at the unshifted position.
            int i1 = Engine.tick % 13;
            if (i1 > 9)
            {
                ImagePool.drawImage(g, i[0], dx, dy, k, l);
                return;
            }
            if (i1 > 6)
            {
                ImagePool.drawImage(g, i[1], dx, dy, k, l);
                return;
            }
            if (i1 > 3)
            {
                ImagePool.drawImage(g, i[2], dx, dy, k, l);
                return;
            }
            ImagePool.drawImage(g, i[3], dx, dy, k, l);
        }
    }

    public final void topImage(Renderer g, int dx, int dy)
    {
        int i[];
        if ((i = showWingIds()) != null)
        {
            // Draws the fifth id at a fixed left shift of 2, whatever the tick.
            ImagePool.drawImage(g, i[4], dx - 2, dy, 0, 33);
        }
    }

    private void setItem(int i)
    {
        itemTime = 0;
        item = World.effects[i];
    }

    public final void dealsDamage(int i)
    {
        effectIndex = 0;
        skill = World.effects[i];
    }

    /**
     * Scans World.actors in order and returns the first index whose partyNo matches, so duplicates
     * resolve to the earliest; returns -1 when none match or the list is empty.
     */
    public static int findIndex(int i)
    {
        for (int j = 0; j < World.actors.size(); j++)
        {
            if (((Actor)World.actors.elementAt(j)).partyNo == i)
            {
                return j;
            }
        }

        return -1;
    }

    /**
     * Derives a step type from the offset between the target and the current x, y. Example: at
     * (24, 24), a target of (30, 24) gives 2, (24, 20) gives 3, (24, 30) gives 4, and (24, 24)
     * gives 1.
     */
    public final void applyPair(int x, int y)
    {
        int attackType = 0;
        int detx = x - this.x;
        int dety = y - this.y;
        if (detx == 0 && dety == 0)
            attackType = 1;
        else if (dety == 0)
        {
            attackType = 2;
            if (path.size() > 0)
            {
                PathStep pos = null;
                // If the last step cannot be read, pos stays null and the type remains 2.
                try
                {
                    pos = (PathStep)path.lastElement();
                }
                catch (Exception ignore)
                {
                }
                // A horizontal move becomes type 10 when the previous step lies on a tile with
                // flag 64 and its y is more than 8 into that tile.
                if (pos != null)
                    if (TileMap.hasFlag(pos.x, pos.y, 64) && pos.y % TileMap.tileSize > 8)
                        attackType = 10;
            }
        }
        else if (dety != 0)
            if (dety < 0)
                attackType = 3;
        // This check stands outside the chain above, so any positive dety ends as type 4.
        if (dety > 0)
            attackType = 4;
        // Adding the deltas back reproduces the passed x and y, so the step stores the target
        // itself.
        x = this.x + detx;
        y = this.y + dety;
        path.addElement(new PathStep(x, y, attackType));
        state = 6;
    }
}
