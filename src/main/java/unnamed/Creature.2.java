/*
 * Holds a creature's map position, facing, timers, combat counters, faction and flag byte, plus
 * the four targets it can hold at once: a Monster in nearestItem, an Npc in mainGrid, another
 * Creature in followTarget and a GroundItem in bag. On odd frame counts, while canAttack rejects
 * the current followTarget, chooseTarget refreshes these targets. It keeps a current target that
 * is still valid and returns at once. Otherwise it rescans the World lists for the closest
 * candidate of each kind, using Chebyshev distance from getInstance(). Static filter flags shared
 * by all instances decide which ground items count. The winning kind index (0 monster, 1 npc, 2
 * creature, 3 ground item), or -1, is passed to resetSelection.
 */
package unnamed;

public class Creature extends GameEntity {
    public Creature childNode;
    public boolean active;
    public boolean dead2;
    public boolean active2;
    private int colorIndex = 0;
    public long timer;
    public Animation animation;
    public long elapsedMs;
    public long lastAttackTime;
    /**
     * Default position of a new creature; chooseTarget reads posX/posY on candidate creatures and
     * builds every search box around getInstance().posX/posY.
     */
    public int posX = 24;
    public int posY = 24;
    public int facing;
    /**
     * Starts at 5. Every branch of chooseTarget skips candidate creatures in state 5 or 14 and
     * treats state 15 as unavailable, so a new Creature is not picked as followTarget until its
     * state changes.
     */
    public int state = 5;
    public int facing2 = 1;
    /**
     * In the regular branch of chooseTarget a candidate creature must have a negative groupId; the
     * mapType 3 / mapId 111 branch does not test it.
     */
    public int groupId;
    public int bonus;
    public int attackTimer;
    public int delay;
    public int ammo;
    public int bagCount;
    public int maxHp;
    public int attackBonus;
    public int ammo2;
    public long hitTime;
    public int climbTimer;
    public int dasDelay;
    /**
     * This creature's faction.index decides topMargin: indexes 0, 1, 3 and 5 get 40 extra pixels
     * of upward monster reach when World.controlMode is not 1.
     */
    public Faction faction;
    /**
     * Read on getInstance() to rule out monster templates: value 4 excludes templates 97, 98 and
     * 167, value 5 excludes 96, 99 and 166. On mapType 3 or map 111, candidates whose flags equal
     * focusCreature's are skipped.
     */
    public byte flags;
    /**
     * Currently selected monster (kind 0). It is kept while its status is not 0 or 1 and it stays
     * inside the monster box. Otherwise it is dropped and the monster list is rescanned.
     */
    public Monster nearestItem;
    /**
     * Currently selected NPC (kind 1). An NPC whose info.index is 13 must lie within 20 pixels
     * horizontally and 10 vertically, instead of 80 and 30.
     */
    public Npc mainGrid;
    /**
     * Currently selected creature (kind 2). It is released at the start of chooseTarget once dead2
     * is set, and also when forceRedraw is on and it is dead or in state 15.
     */
    public Creature followTarget;
    /**
     * Currently selected ground item (kind 3). In World.autoMode a matching item sets it back to
     * null while its distance is still recorded.
     */
    public GroundItem bag;
    public boolean dead;
    /**
     * The six static item filters are shared by all creatures. With none set, any ground item in
     * range qualifies; otherwise an item must match a set filter: kind 19, kinds 16 or 17, kind 26
     * for fastDrop, or the template's first or second category test. filterOther has no match
     * test, so it only turns off the accept-all case.
     */
    public static boolean filterKind19;
    public static boolean filterKinds16And17;
    public static boolean fastDrop;
    public static boolean filterFirstCategory;
    public static boolean filterSecondCategory;
    public static boolean filterOther;
    public static boolean optionEnabled;
    public static int globalCounter;
    public static int arrLimit;
    /**
     * Assigned getInstance() in the mapType 3 / mapId 111 branch; the creature filter there
     * compares each candidate's flags with it and reads its faction.
     */
    private static Creature focusCreature;
    /**
     * When true, chooseTarget returns early, without calling resetSelection, as long as any
     * current selection is inside the view rectangle. It clears itself once none is.
     */
    public static boolean forceRedraw;
    /**
     * chooseTarget scans creatures only while this object's minX and minY are both 0; the test
     * reads these fields on this object, never on the candidate.
     */
    public short minX;
    public short minY;

    // Picks the nearest ground item, monster, npc or creature around the player and selects it.
    private void chooseTarget() {
        // A followTarget flagged dead2 is released first, so everything below treats it as no
        // selection.
        if (followTarget != null && followTarget.dead2) {
            followTarget = null;
        }
        // With forceRedraw on, a dead or state-15 followTarget is dropped too, so the view check
        // further down cannot keep it.
        if (forceRedraw && followTarget != null && (followTarget.state == 15 || followTarget.dead)) {
            followTarget = null;
        }
        // The scans run on at most every other frame (odd frameCount only), and only while
        // canAttack rejects followTarget. followTarget may already be null here after the two
        // clears above.
        if (GameCanvas.frameCount % 2 != 0 && !canAttack(followTarget)) {
            // topMargin lifts the top of the monster box by 40 pixels only for factions 0, 1, 3
            // and 5 outside control mode 1; every other case leaves it 0.
            int topMargin = 0;
            if (faction.index == 0 || faction.index == 1 || faction.index == 3 || faction.index == 5) {
                if (World.controlMode != 1) {
                    topMargin = 40;
                } else {
                    topMargin = 0;
                }
            }
            // best distance per target kind: 0 monster, 1 npc, 2 creature, 3 ground item
            int[] bestDistances = {-1, -1, -1, -1};
            // View rectangle follows the camera: 10 pixels wider on the left and right, and its
            // bottom raised by the HUD height then lowered by 10. The top has no margin. It serves
            // the forceRedraw check and the ground-item keep test and rescan.
            int viewLeft = World.cameraX - 10;
            int viewRight = World.cameraX + GameCanvas.screenWidth + 10;
            int viewTop = World.cameraY;
            int viewBottom = World.cameraY + GameCanvas.screenHeight - World.hudHeight + 10;
            if (forceRedraw) {
                // One selection still inside the view is enough to keep everything and return. A
                // monster counts here only if its status is not 0, 1 or 8.
                if (nearestItem != null && nearestItem.status != 1 && nearestItem.status != 8 && nearestItem.status != 0
                        && viewLeft <= nearestItem.x && nearestItem.x <= viewRight && viewTop <= nearestItem.y
                        && nearestItem.y <= viewBottom || mainGrid != null && viewLeft <= mainGrid.x
                        && mainGrid.x <= viewRight && viewTop <= mainGrid.y && mainGrid.y <= viewBottom
                        || followTarget != null && viewLeft <= followTarget.posX && followTarget.posX <= viewRight
                        && viewTop <= followTarget.posY && followTarget.posY <= viewBottom
                        || bag != null && viewLeft <= bag.x && bag.x <= viewRight && viewTop <= bag.y
                        && bag.y <= viewBottom) {
                    return;
                }
                forceRedraw = false;
            }
            // With no bag selected, items must lie within 48 pixels on both axes of getInstance().
            // For example, a player at (100, 100) and an item at (130, 90) give dx 30, dy 10 and
            // distance 30, which qualifies.
            if (bag == null) {
                for (int index = 0; index < World.groundItems.size(); index++) {
                    GroundItem groundItem = (GroundItem) World.groundItems.elementAt(index);
                    int dx = Math.abs(getInstance().posX - groundItem.x);
                    int dy = Math.abs(getInstance().posY - groundItem.y);
                    // The larger axis gap is the ranking key for every kind, so an item 40 pixels
                    // away diagonally ties with one 40 pixels straight ahead.
                    int distance = dx > dy ? dx : dy;
                    // bag == null admits the first match; later matches must be strictly closer,
                    // so among equal distances the earlier list entry stays.
                    if (dx <= 48 && dy <= 48 && (bag == null || distance < bestDistances[3])) {
                        // In limited control mode only kind 19 items are eligible, and the static
                        // filters are not consulted.
                        if (World.controlMode != 0 && World.isLimitedMode()) {
                            if (groundItem.template.kind == 19) {
                                // In autoMode bag stays null while the distance is still written,
                                // so kind 3 can still win the final comparison. Because bag stays
                                // null, each later match passes the test above and overwrites
                                // bestDistances[3].
                                if (World.autoMode) {
                                    bag = null;
                                } else {
                                    bag = groundItem;
                                }
                                bestDistances[3] = distance;
                            }
                        } else if (!filterKind19 && !filterKinds16And17 && !fastDrop && !filterFirstCategory
                                && !filterSecondCategory && !filterOther) {
                            // No filter is set, so every item in range is accepted.
                            if (World.autoMode) {
                                bag = null;
                            } else {
                                bag = groundItem;
                            }
                            bestDistances[3] = distance;
                        } else if (filterKind19 && groundItem.template.kind == 19
                                || filterKinds16And17 && (groundItem.template.kind == 16 || groundItem.template.kind == 17)
                                || fastDrop && groundItem.template.kind == 26
                                || filterFirstCategory && groundItem.template.isFirstCategory()
                                || filterSecondCategory && groundItem.template.isSecondCategory()) {
                            // At least one filter is set and this item matches one of them.
                            if (World.autoMode) {
                                bag = null;
                            } else {
                                bag = groundItem;
                            }
                            bestDistances[3] = distance;
                        }
                    }
                }
            } else {
                // An existing bag is kept while it is inside the view rectangle, and
                // resetSelection(3) is sent at once without looking at the other kinds.
                if (viewLeft <= bag.x && bag.x <= viewRight && viewTop <= bag.y && bag.y <= viewBottom) {
                    resetSelection(3);
                    return;
                }
                // Otherwise the bag is dropped, and the rescan tests items against the whole view
                // rectangle rather than the 48-pixel radius used when nothing was selected.
                bag = null;
                for (int index = 0; index < World.groundItems.size(); index++) {
                    GroundItem groundItem = (GroundItem) World.groundItems.elementAt(index);
                    int dx = Math.abs(getInstance().posX - groundItem.x);
                    int dy = Math.abs(getInstance().posY - groundItem.y);
                    int distance = dx > dy ? dx : dy;
                    if (viewLeft <= groundItem.x && groundItem.x <= viewRight && viewTop <= groundItem.y
                            && groundItem.y <= viewBottom && (bag == null || distance < bestDistances[3])) {
                        World.getInstance();
                        if (World.controlMode != 0) {
                            World.getInstance();
                            if (World.isLimitedMode()) {
                                if (groundItem.template.kind == 19) {
                                    if (World.autoMode) {
                                        bag = null;
                                    } else {
                                        bag = groundItem;
                                    }
                                    bestDistances[3] = distance;
                                }
                                // In limited mode the continue skips the filter checks below, so
                                // only kind 19 items are ever taken here.
                                continue;
                            }
                        }
                        if (!filterKind19 && !filterKinds16And17 && !fastDrop && !filterFirstCategory
                                && !filterSecondCategory && !filterOther) {
                            if (World.autoMode) {
                                bag = null;
                            } else {
                                bag = groundItem;
                            }
                            bestDistances[3] = distance;
                        } else if (filterKind19 && groundItem.template.kind == 19
                                || filterKinds16And17 && (groundItem.template.kind == 16 || groundItem.template.kind == 17)
                                || fastDrop && groundItem.template.kind == 26
                                || filterFirstCategory && groundItem.template.isFirstCategory()
                                || filterSecondCategory && groundItem.template.isSecondCategory()) {
                            if (World.autoMode) {
                                bag = null;
                            } else {
                                bag = groundItem;
                            }
                            bestDistances[3] = distance;
                        }
                    }
                }
            }
            int bestKind;
            // Maps other than type 3 and id 111 use these regular rules. Those two use the branch
            // further down, with tighter boxes and a flags-based creature filter.
            if (MapState.mapType != 3 && MapState.mapId != 111) {
                // Monster box: one cell plus 10 pixels on each side horizontally, one cell plus
                // topMargin above, and one cell below capped at 30. With cell height 48 and posY
                // 200, the bottom is 248, cut to 230.
                int left = getInstance().posX - getInstance().getCellWidth() - 10;
                int right = getInstance().posX + getInstance().getCellWidth() + 10;
                int top = getInstance().posY - getInstance().getCellHeight() - topMargin;
                int bottom = getInstance().posY + getInstance().getCellHeight();
                if (bottom > getInstance().posY + 30) {
                    bottom = getInstance().posY + 30;
                }
                if (nearestItem == null) {
                    for (int index = 0; index < World.monsters.size(); index++) {
                        Monster monster = (Monster) World.monsters.elementAt(index);
                        int dx = Math.abs(getInstance().posX - monster.x);
                        int dy = Math.abs(getInstance().posY - monster.y);
                        int distance = dx > dy ? dx : dy;
                        // Skips monsters tied to getInstance().flags (4: templates 97, 98, 167; 5:
                        // templates 96, 99, 166), template 202 entirely, category 3 in autoMode,
                        // status 0 or 1, and anything outside the box.
                        if ((monster.templateId != 97 || getInstance().flags != 4)
                                && (monster.templateId != 96 || getInstance().flags != 5)
                                && (monster.templateId != 98 || getInstance().flags != 4)
                                && (monster.templateId != 167 || getInstance().flags != 4)
                                && (monster.templateId != 99 || getInstance().flags != 5)
                                && (monster.templateId != 166 || getInstance().flags != 5)
                                && (monster.templateId != 202 || monster.status != 8 || monster.isAvailable())
                                && (!World.autoMode || monster.category != 3) && monster.templateId != 202
                                && left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom
                                && monster.status != 0 && monster.status != 1
                                && (nearestItem == null || distance < bestDistances[0])) {
                            nearestItem = monster;
                            bestDistances[0] = distance;
                        }
                    }
                } else {
                    // A monster already selected is kept if its status is not 0 or 1 and it is
                    // still in the box. Keeping it ends the method with kind 0 before NPCs or
                    // creatures are examined.
                    if (nearestItem.status != 1 && nearestItem.status != 0 && left <= nearestItem.x
                            && nearestItem.x <= right && top <= nearestItem.y && nearestItem.y <= bottom) {
                        resetSelection(0);
                        return;
                    }
                    // The dropped monster is replaced in the same call by rescanning with the same
                    // filter; it can win again only if it still passes.
                    nearestItem = null;
                    for (int index = 0; index < World.monsters.size(); index++) {
                        Monster monster = (Monster) World.monsters.elementAt(index);
                        int dx = Math.abs(getInstance().posX - monster.x);
                        int dy = Math.abs(getInstance().posY - monster.y);
                        int distance = dx > dy ? dx : dy;
                        if ((monster.templateId != 97 || getInstance().flags != 4)
                                && (monster.templateId != 96 || getInstance().flags != 5)
                                && (monster.templateId != 98 || getInstance().flags != 4)
                                && (monster.templateId != 167 || getInstance().flags != 4)
                                && (monster.templateId != 99 || getInstance().flags != 5)
                                && (monster.templateId != 166 || getInstance().flags != 5)
                                && (monster.templateId != 202 || monster.status != 8 || monster.isAvailable())
                                && (!World.autoMode || monster.category != 3) && monster.templateId != 202
                                && left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom
                                && monster.status != 0 && monster.status != 1
                                && (nearestItem == null || distance < bestDistances[0])) {
                            nearestItem = monster;
                            bestDistances[0] = distance;
                        }
                    }
                }
                // NPC keep box defaults to 80 pixels on each side horizontally and 30 vertically,
                // and shrinks to 20 and 10 when the current NPC has info.index 13.
                int rangeLeft = getInstance().posX - 80;
                int rangeRight = getInstance().posX + 80;
                int rangeTop = getInstance().posY - 30;
                int rangeBottom = getInstance().posY + 30;
                if (mainGrid != null && mainGrid.info.index == 13) {
                    rangeLeft = getInstance().posX - 20;
                    rangeRight = getInstance().posX + 20;
                    rangeTop = getInstance().posY - 10;
                    rangeBottom = getInstance().posY + 10;
                }
                // Each NPC gets its own box from its info.index. NPCs in state 15 are skipped, and
                // on mapType 1 all NPCs are skipped.
                if (mainGrid == null) {
                    for (int index = 0; index < World.npcs.size(); index++) {
                        Npc npc = (Npc) World.npcs.elementAt(index);
                        if (npc.state != 15 && MapState.mapType != 1) {
                            int dx = Math.abs(getInstance().posX - npc.x);
                            int dy = Math.abs(getInstance().posY - npc.y);
                            int distance = dx > dy ? dx : dy;
                            // These writes overwrite the shared range variables. The creature scan
                            // below therefore uses the box of the last NPC that passed the state
                            // and map check, or the pre-loop box if none did.
                            rangeLeft = getInstance().posX - 80;
                            rangeRight = getInstance().posX + 80;
                            rangeTop = getInstance().posY - 30;
                            rangeBottom = getInstance().posY + 30;
                            if (npc.info.index == 13) {
                                rangeLeft = getInstance().posX - 20;
                                rangeRight = getInstance().posX + 20;
                                rangeTop = getInstance().posY - 10;
                                rangeBottom = getInstance().posY + 10;
                            }
                            if (rangeLeft <= npc.x && npc.x <= rangeRight && rangeTop <= npc.y && npc.y <= rangeBottom
                                    && (mainGrid == null || distance < bestDistances[1])) {
                                // In autoMode with control mode 1 the loop stops at the first
                                // in-range NPC without selecting it, so no NPC is picked in that
                                // mode.
                                if (World.autoMode && World.controlMode == 1) {
                                    break;
                                }
                                mainGrid = npc;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                } else {
                    // A current NPC still inside its box is kept and ends the method with kind 1.
                    if (rangeLeft <= mainGrid.x && mainGrid.x <= rangeRight && rangeTop <= mainGrid.y
                            && mainGrid.y <= rangeBottom) {
                        resetSelection(1);
                        return;
                    }
                    // The rescan's first-match test is mainGrid == null. Against a -1 best
                    // distance the closer test always fails, so nothing new is picked unless
                    // clearNpcTarget has left mainGrid null.
                    clearNpcTarget();
                    for (int index = 0; index < World.npcs.size(); index++) {
                        Npc npc = (Npc) World.npcs.elementAt(index);
                        if (npc.state != 15 && MapState.mapType != 1) {
                            int dx = Math.abs(getInstance().posX - npc.x);
                            int dy = Math.abs(getInstance().posY - npc.y);
                            int distance = dx > dy ? dx : dy;
                            rangeLeft = getInstance().posX - 80;
                            rangeRight = getInstance().posX + 80;
                            rangeTop = getInstance().posY - 30;
                            rangeBottom = getInstance().posY + 30;
                            if (npc.info.index == 13) {
                                rangeLeft = getInstance().posX - 20;
                                rangeRight = getInstance().posX + 20;
                                rangeTop = getInstance().posY - 10;
                                rangeBottom = getInstance().posY + 10;
                            }
                            if (rangeLeft <= npc.x && npc.x <= rangeRight && rangeTop <= npc.y && npc.y <= rangeBottom
                                    && (mainGrid == null || distance < bestDistances[1])) {
                                if (World.autoMode && World.controlMode == 1) {
                                    break;
                                }
                                mainGrid = npc;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                }
                // A candidate creature must not be dead2 or dead, must have a negative groupId,
                // and must not be in state 5, 14 or 15. minX and minY are read from this object.
                if (followTarget == null) {
                    for (int index = 0; index < World.creatures.size(); index++) {
                        Creature creature = (Creature) World.creatures.elementAt(index);
                        if (!creature.dead2 && creature.state != 15 && !creature.dead && creature.groupId < 0
                                && minX == 0 && minY == 0 && creature.state != 14 && creature.state != 5) {
                            int dx = Math.abs(getInstance().posX - creature.posX);
                            int dy = Math.abs(getInstance().posY - creature.posY);
                            int distance = dx > dy ? dx : dy;
                            if (rangeLeft <= creature.posX && creature.posX <= rangeRight && rangeTop <= creature.posY
                                    && creature.posY <= rangeBottom
                                    && (followTarget == null || distance < bestDistances[2])) {
                                followTarget = creature;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                } else {
                    // The kept creature is checked for range, state 15 and dead only. dead2 was
                    // handled at the top, and states 5 and 14 are not rechecked here.
                    if (rangeLeft <= followTarget.posX && followTarget.posX <= rangeRight
                            && rangeTop <= followTarget.posY && followTarget.posY <= rangeBottom
                            && followTarget.state != 15 && !followTarget.dead) {
                        resetSelection(2);
                        return;
                    }
                    followTarget = null;
                    for (int index = 0; index < World.creatures.size(); index++) {
                        Creature creature = (Creature) World.creatures.elementAt(index);
                        if (!creature.dead2 && creature.state != 15 && !creature.dead && creature.groupId < 0
                                && minX == 0 && minY == 0 && creature.state != 14 && creature.state != 5) {
                            int dx = Math.abs(getInstance().posX - creature.posX);
                            int dy = Math.abs(getInstance().posY - creature.posY);
                            int distance = dx > dy ? dx : dy;
                            if (rangeLeft <= creature.posX && creature.posX <= rangeRight && rangeTop <= creature.posY
                                    && creature.posY <= rangeBottom
                                    && (followTarget == null || distance < bestDistances[2])) {
                                followTarget = creature;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                }
                // Picks the kind with the smallest recorded distance, ignoring -1; the strict test
                // sends ties to the lower index. For example, {-1, 25, 25, 10} gives 3, {12, 12,
                // -1, -1} gives 0, and all -1 leaves -1.
                bestKind = -1;
                for (int kind = 0; kind < 4; kind++) {
                    if (bestKind == -1) {
                        if (bestDistances[kind] != -1) {
                            bestKind = kind;
                        }
                    } else if (bestDistances[kind] < bestDistances[bestKind] && bestDistances[kind] != -1) {
                        bestKind = kind;
                    }
                }
                // Automation resumes only when no selection was kept (keeping returns earlier) and
                // World is not busy.
                if (World.autoMode && World.controlMode == 1 && !World.getInstance().busy) {
                    World.continueAuto();
                }
            } else {
                // The monster box here has no extra 10-pixel horizontal margin. The monster filter
                // below also drops the template 202 and autoMode category 3 rules used on regular
                // maps.
                int left = getInstance().posX - getInstance().getCellWidth();
                int right = getInstance().posX + getInstance().getCellWidth();
                int top = getInstance().posY - getInstance().getCellHeight() - topMargin;
                int bottom = getInstance().posY + getInstance().getCellHeight();
                if (bottom > getInstance().posY + 30) {
                    bottom = getInstance().posY + 30;
                }
                if (nearestItem == null) {
                    for (int index = 0; index < World.monsters.size(); index++) {
                        Monster monster = (Monster) World.monsters.elementAt(index);
                        int dx = Math.abs(getInstance().posX - monster.x);
                        int dy = Math.abs(getInstance().posY - monster.y);
                        int distance = dx > dy ? dx : dy;
                        if ((monster.templateId != 97 || getInstance().flags != 4)
                                && (monster.templateId != 96 || getInstance().flags != 5)
                                && (monster.templateId != 98 || getInstance().flags != 4)
                                && (monster.templateId != 167 || getInstance().flags != 4)
                                && (monster.templateId != 99 || getInstance().flags != 5)
                                && (monster.templateId != 166 || getInstance().flags != 5)
                                && left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom
                                && monster.status != 0 && monster.status != 1
                                && (nearestItem == null || distance < bestDistances[0])) {
                            nearestItem = monster;
                            bestDistances[0] = distance;
                        }
                    }
                } else {
                    if (nearestItem.status != 1 && nearestItem.status != 0 && left <= nearestItem.x
                            && nearestItem.x <= right && top <= nearestItem.y && nearestItem.y <= bottom) {
                        resetSelection(0);
                        return;
                    }
                    nearestItem = null;
                    for (int index = 0; index < World.monsters.size(); index++) {
                        Monster monster = (Monster) World.monsters.elementAt(index);
                        int dx = Math.abs(getInstance().posX - monster.x);
                        int dy = Math.abs(getInstance().posY - monster.y);
                        int distance = dx > dy ? dx : dy;
                        if ((monster.templateId != 97 || getInstance().flags != 4)
                                && (monster.templateId != 96 || getInstance().flags != 5)
                                && (monster.templateId != 98 || getInstance().flags != 4)
                                && (monster.templateId != 167 || getInstance().flags != 4)
                                && (monster.templateId != 99 || getInstance().flags != 5)
                                && (monster.templateId != 166 || getInstance().flags != 5)
                                && left <= monster.x && monster.x <= right && top <= monster.y && monster.y <= bottom
                                && monster.status != 0 && monster.status != 1
                                && (nearestItem == null || distance < bestDistances[0])) {
                            nearestItem = monster;
                            bestDistances[0] = distance;
                        }
                    }
                }
                int rangeLeft = getInstance().posX - 80;
                int rangeRight = getInstance().posX + 80;
                int rangeTop = getInstance().posY - 30;
                int rangeBottom = getInstance().posY + 30;
                // The keep check uses the 80/30 box, or 20/10 if the current NPC has info.index
                // 13.
                if (mainGrid != null && mainGrid.info.index == 13) {
                    rangeLeft = getInstance().posX - 20;
                    rangeRight = getInstance().posX + 20;
                    rangeTop = getInstance().posY - 10;
                    rangeBottom = getInstance().posY + 10;
                }
                if (mainGrid == null) {
                    for (int index = 0; index < World.npcs.size(); index++) {
                        Npc npc = (Npc) World.npcs.elementAt(index);
                        // State 15 is still skipped, but there is no mapType check. The per-NPC
                        // box lives in locals, so rangeLeft and the rest keep their pre-loop
                        // values.
                        if (npc.state != 15) {
                            int dx = Math.abs(getInstance().posX - npc.x);
                            int dy = Math.abs(getInstance().posY - npc.y);
                            int distance = dx > dy ? dx : dy;
                            int npcLeft = getInstance().posX - 80;
                            int npcRight = getInstance().posX + 80;
                            int npcTop = getInstance().posY - 30;
                            int npcBottom = getInstance().posY + 30;
                            if (npc.info.index == 13) {
                                npcLeft = getInstance().posX - 20;
                                npcRight = getInstance().posX + 20;
                                npcTop = getInstance().posY - 10;
                                npcBottom = getInstance().posY + 10;
                            }
                            if (npcLeft <= npc.x && npc.x <= npcRight && npcTop <= npc.y && npc.y <= npcBottom
                                    && (mainGrid == null || distance < bestDistances[1])) {
                                // As in the regular branch, in autoMode with control mode 1 the
                                // first in-range NPC stops the loop unselected.
                                if (World.autoMode && World.controlMode == 1) {
                                    break;
                                }
                                mainGrid = npc;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                } else {
                    if (rangeLeft <= mainGrid.x && mainGrid.x <= rangeRight && rangeTop <= mainGrid.y
                            && mainGrid.y <= rangeBottom) {
                        resetSelection(1);
                        return;
                    }
                    clearNpcTarget();
                    for (int index = 0; index < World.npcs.size(); index++) {
                        Npc npc = (Npc) World.npcs.elementAt(index);
                        if (npc.state != 15) {
                            int dx = Math.abs(getInstance().posX - npc.x);
                            int dy = Math.abs(getInstance().posY - npc.y);
                            int distance = dx > dy ? dx : dy;
                            int npcLeft = getInstance().posX - 80;
                            int npcRight = getInstance().posX + 80;
                            int npcTop = getInstance().posY - 30;
                            int npcBottom = getInstance().posY + 30;
                            if (npc.info.index == 13) {
                                npcLeft = getInstance().posX - 20;
                                npcRight = getInstance().posX + 20;
                                npcTop = getInstance().posY - 10;
                                npcBottom = getInstance().posY + 10;
                            }
                            if (npcLeft <= npc.x && npc.x <= npcRight && npcTop <= npc.y && npc.y <= npcBottom
                                    && (mainGrid == null || distance < bestDistances[1])) {
                                if (World.autoMode && World.controlMode == 1) {
                                    break;
                                }
                                mainGrid = npc;
                                bestDistances[1] = distance;
                            }
                        }
                    }
                }
                // focusCreature is set to getInstance() on every pass through this branch, so the
                // filter below compares candidates against the current reference creature.
                focusCreature = getInstance();
                // Creature box: 40 pixels on each side horizontally and 30 vertically, unrelated
                // to the NPC ranges.
                int creatureLeft = getInstance().posX - 40;
                int creatureRight = getInstance().posX + 40;
                int creatureTop = getInstance().posY - 30;
                int creatureBottom = getInstance().posY + 30;
                if (followTarget == null) {
                    for (int index = 0; index < World.creatures.size(); index++) {
                        Creature creature = (Creature) World.creatures.elementAt(index);
                        // Off map 111, a candidate needs flags different from focusCreature and a
                        // state other than 5, 14 or 15. On map 111 with focusCreature in faction
                        // 6, a same-flags candidate would need state 14 and 5 at once, which never
                        // holds, so only different-flags candidates in other states pass. Other
                        // factions get that same different-flags test.
                        if (!creature.dead2 && (MapState.mapId != 111
                                ? creature.state != 15 && !creature.dead && creature.flags != focusCreature.flags
                                && minX == 0 && minY == 0 && creature.state != 14 && creature.state != 5
                                : creature.state != 15 && !creature.dead && minX == 0 && minY == 0
                                && (focusCreature.faction.index == 6
                                ? focusCreature.flags == creature.flags ? creature.state == 14 && creature.state == 5
                                : creature.state != 14 && creature.state != 5
                                : focusCreature.flags != creature.flags && creature.state != 14 && creature.state != 5))) {
                            int dx = Math.abs(getInstance().posX - creature.posX);
                            int dy = Math.abs(getInstance().posY - creature.posY);
                            int distance = dx > dy ? dx : dy;
                            if (creatureLeft <= creature.posX && creature.posX <= creatureRight
                                    && creatureTop <= creature.posY && creature.posY <= creatureBottom
                                    && (followTarget == null || distance < bestDistances[2])) {
                                followTarget = creature;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                } else {
                    // Unlike the regular branch, the kept creature must also not be in state 14 or
                    // 5.
                    if (creatureLeft <= followTarget.posX && followTarget.posX <= creatureRight
                            && creatureTop <= followTarget.posY && followTarget.posY <= creatureBottom
                            && followTarget.state != 15 && !followTarget.dead && followTarget.state != 14
                            && followTarget.state != 5) {
                        resetSelection(2);
                        return;
                    }
                    followTarget = null;
                    for (int index = 0; index < World.creatures.size(); index++) {
                        Creature creature = (Creature) World.creatures.elementAt(index);
                        if (!creature.dead2 && (MapState.mapId != 111
                                ? creature.state != 15 && !creature.dead && creature.flags != focusCreature.flags
                                && minX == 0 && minY == 0 && creature.state != 14 && creature.state != 5
                                : creature.state != 15 && !creature.dead && minX == 0 && minY == 0
                                && (focusCreature.faction.index == 6
                                ? focusCreature.flags == creature.flags ? creature.state == 14 && creature.state == 5
                                : creature.state != 14 && creature.state != 5
                                : focusCreature.flags != creature.flags && creature.state != 14 && creature.state != 5))) {
                            int dx = Math.abs(getInstance().posX - creature.posX);
                            int dy = Math.abs(getInstance().posY - creature.posY);
                            int distance = dx > dy ? dx : dy;
                            if (creatureLeft <= creature.posX && creature.posX <= creatureRight
                                    && creatureTop <= creature.posY && creature.posY <= creatureBottom
                                    && (followTarget == null || distance < bestDistances[2])) {
                                followTarget = creature;
                                bestDistances[2] = distance;
                            }
                        }
                    }
                }
                bestKind = -1;
                for (int kind = 0; kind < 4; kind++) {
                    if (bestKind == -1) {
                        if (bestDistances[kind] != -1) {
                            bestKind = kind;
                        }
                    } else if (bestDistances[kind] < bestDistances[bestKind] && bestDistances[kind] != -1) {
                        bestKind = kind;
                    }
                }
            }
            // Reached only when no current selection was kept. bestKind is -1 when every scan came
            // up empty.
            resetSelection(bestKind);
        }
    }
}
