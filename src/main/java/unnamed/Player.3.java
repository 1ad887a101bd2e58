package unnamed;

public class Player extends Entity {

    public Player allyGroupLeader;

    public Player childNode;

    public boolean active;

    public boolean dead2;

    public boolean active2;

    private int colorIndex = 0;

    private int chargeTicks = 0;

    public long timer;

    public Animation animation;

    public long elapsedMs;

    public long lastAttackTime;

    public int posX = 24;

    public int posY = 24;

    public int actionStep;

    private int stateTick;

    private int stateFrame;

    public int state = 5;

    public int groupId;

    public int level;

    public int ammo;

    public int maxAmmo;

    public int currentHp;

    public int maxHitpoints;

    public int maxHp;

    public int attackPower;

    public int defense;

    public long hitTime;

    public int attackStyle;

    public int moveSpeed;

    public int critRate;

    public int dodgeRate;

    public int expCurrent;

    public int expNeeded;

    public static FontSet fontSet;

    public int fallLimit = 32;

    private int barOffset = 16;

    public boolean bagOpen;

    public GameMap currentCell;

    public Item[] bagItems;

    public Item[] boxItems;

    public Item[] equipment;

    public byte flags;

    public int allyGroup = -9999;

    public int cursedTicks = -9999;

    public static boolean autoHealEnabled;

    public static boolean autoSweepEnabled;

    public static boolean autoAttackEnabled;

    public static boolean hasZ;

    public static boolean hasD;

    public static boolean hasX;

    public static boolean hasF;

    public static boolean k2z;

    public static boolean k2d;

    public static boolean k2sc;

    public static boolean k2u;

    public static boolean k2i;

    public static boolean k2x;

    public static boolean k2f;

    public static boolean k2q;

    public static boolean k2v;

    public static boolean k2b;

    public static boolean k2ew;

    public static boolean k2a;

    public static boolean k2o;

    public static boolean k2l;

    public static boolean k2t;

    public static boolean autoLootEnabled;

    public static boolean flagD4;

    public static boolean flagD5;

    public static boolean punishAxe;

    public static boolean flagD7;

    public static boolean flagD8;

    public static boolean plusExp2;

    public static boolean flagDa;

    public static boolean spellLeaf;

    public static boolean hide40;

    public static boolean flagDd;

    public static boolean comboBonus;

    public static boolean b2bBonus;

    public static boolean lowLv;

    public static boolean autoTeleportEnabled;

    public static boolean flagEq;

    public static int counterEr;

    public static int arrLimit;

    public static int counterEt;

    public static int counterEu;

    public static int counterEv;

    public static int counterEw;

    public static int counterEx;

    public static int counterEy;

    public static int scoreCap;

    public static int experience;

    public long lastAlarmTime;

    public static int[][][] collisionMap;

    private static Player focusCreature;

    public int lastPixelX;

    public int lastPixelY;

    public static boolean autoRepeat;

    public static boolean pauseDuringRun;

    private long lastCameraMove;

    private static boolean cameraDirty;

    public static byte[] mapData;

    private static short cooldownOffset;

    private byte deathState;

    public static boolean gameOver;

    public short minX;

    public short minY;

    /**
   * 按槽位组统计已装备的件数并刷新各组装备；槽 1 的物品按造型是否匹配开关其属性。
   */
    public final void refreshEquipment() {
        int flg = 2;
        int wpn = 2;

        if (equipment[0] == null) {
            flg--;
        }
        if (equipment[6] == null) {
            flg--;
        }
        if (equipment[5] == null) {
            flg--;
        }
        markUsableItems(equipment[0], flg);
        markUsableItems(equipment[6], flg);
        markUsableItems(equipment[5], flg);
        if (equipment[2] == null) {
            wpn--;
        }
        if (equipment[8] == null) {
            wpn--;
        }
        if (equipment[7] == null) {
            wpn--;
        }
        markUsableItems(equipment[2], wpn);
        markUsableItems(equipment[8], wpn);
        markUsableItems(equipment[7], wpn);

        {

            if (equipment[1] != null) {
                if (equipment[1].requiredShape == this.getShapeIndex()) {
                    if (equipment[1].options != null) {
                        for (int i = 0; i < equipment[1].options.size(); i++) {
                            ItemOption eft = (ItemOption) equipment[1].options.elementAt(i);
                            if (eft.attribute.category == 2) {
                                eft.enabled = 1;
                            }
                        }
                    }
                } else if (equipment[1].options != null) {
                    for (int i = 0; i < equipment[1].options.size(); i++) {
                        ItemOption eft = (ItemOption) equipment[1].options.elementAt(i);
                        if (eft.attribute.category == 2) {
                            eft.enabled = 0;
                        }
                    }
                }
            }
        }

        int il = 2;
        if (equipment[4] == null) {
            il--;
        }
        if (equipment[3] == null) {
            il--;
        }
        if (equipment[9] == null) {
            il--;
        }
        markUsableItems(equipment[4], il);
        markUsableItems(equipment[3], il);
        markUsableItems(equipment[9], il);
    }

    public final void applyDamage(int d, int xp, boolean flag, int val) {
        currentHp -= d;
        ammo -= xp;
        if (!bagOpen) {
            currentHp = maxHitpoints;
        }
        if (currentHp < 0) {
            currentHp = 0;
        }
        if (ammo < 0) {
            ammo = 0;
        }
        if (currentHp <= 0 && state != 14 && state != 5) {
            currentHp = 1;
        }
        if (d <= 0) {
            if (bagOpen) {
                GameScreen.showFloatingText("", posX, posY - fallLimit, 7);
            } else {
                GameScreen.showFloatingText("", posX, posY - fallLimit, 4);
            }
        } else {
            GameScreen.showFloatingText(new StringBuffer("-").append(d).toString(), posX, posY - fallLimit, 0);
        }
        if (d > 0) {
            deathState = 4;
        }

        if (flag) {
            if (val == 114) {
                EffectManager.spawnAt(32, posX, posY - barOffset, 1);
            } else if (val == 115) {
                EffectManager.spawnAt(85, posX, posY, 1);
            } else if (val == 139) {
                GameScreen.hitEffectMode = 1;
                GameScreen.hitEffectFrame = 0;
                EffectManager.spawnOn(91, this, 2);
            } else if (val == 144) {
                EffectManager.spawnOn(91, this, 1);
            }
        } else {
            setAuxSprite(49);
        }
    }

    public final void setOffset(short x, short y) {
        minX = x;
        minY = y;
    }

    private void resetTimers() {
        chargeTicks = 0;
        state = 1;
        lastAlarmTime = System.currentTimeMillis();
    }

    public final void revive() {
        currentHp = maxHp;
        ammo = maxAmmo;
        resetTimers();
        stateFrame = 0;
        stateTick = 0;
        actionStep = 0;
        EffectManager.spawnOn(20, this, 2);
        GameScreen.current().selectedTarget = null;
    }

    /**
   * 使用背包中的物品。
   */
    public final boolean useItemById(int id) {
        Item[] ai = bagItems;
        if (ai == null) {
            return false;
        }
        for (int i = 0; i < ai.length; i++) {
            if (ai[i] != null && ai[i].template.kind == id && ai[i].template.useDelay <= delay) {
                ServerConnection.getInstance().useItem(i);
                return true;
            }
        }
        return false;
    }

    private static boolean isInRestrictedArea() {
        if (World.mapId == 1 || World.mapId == 27 || World.mapId == 72 || World.mapId == 10 || World.mapId == 17 || World.mapId == 22 || World.mapId == 32 || World.mapId == 38 || World.mapId == 43 || World.mapId == 48) {
            return true;
        }
        return false;
    }

    /**
   * 判断当前角色能否攻击目标：看地图的 PK 模式、双方阵营、队伍关系和所在地图。
   */
    public static boolean canAttack(Player z) {
        if (z != null && z.dead2) {
            return false;
        }
        if (z != null && getInstance().currentCell != null && getInstance().currentCell.info.pkMode != 2 && getInstance().currentCell.info.pkMode != 3
                && (getInstance().currentCell.info.pkMode != 4 || z.state == 14 || z.state == 5)) {
            if ((getInstance().flags == 4 && z.flags == 5 || getInstance().flags == 5 && z.flags == 4) && !isTeamMember(z) && !isInRestrictedArea()
                    || z.flags == 3 && !isTeamMember(z) && !isInRestrictedArea()
                    || getInstance().flags == 3 && !isTeamMember(z) && !isInRestrictedArea()
                    || getInstance().flags == 1 && z.flags == 1 && !isTeamMember(z) && !isInRestrictedArea()
                    || getInstance().allyGroup >= 0 && getInstance().allyGroup == z.groupId
                    || getInstance().cursedTicks >= 0 && getInstance().cursedTicks == z.groupId && !isInRestrictedArea()
                    || z.cursedTicks >= 0 && z.cursedTicks == getInstance().groupId && !isInRestrictedArea()) {
                if (z.state != 14 && z.state != 5) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    private static boolean isTeamMember(Player z) {
        for (int i = 0; i < GameScreen.partyMembers.size(); i++) {
            PartyMember c = (PartyMember) GameScreen.partyMembers.elementAt(i);
            if (z.groupId == c.playerId) {
                return true;
            }
        }
        return false;
    }

    public static void clearTemporaryItems() {
        getInstance().setSprite(21);
        getInstance().currentGrid = null;
        for (int i = 0; i < getInstance().bagItems.length; i++) {
            if (getInstance().bagItems[i] != null) {
                if (getInstance().bagItems[i].template.kind == 25) {
                    getInstance().bagItems[i] = null;
                } else if (getInstance().bagItems[i].template.kind == 23) {
                    getInstance().bagItems[i] = null;
                } else if (getInstance().bagItems[i].template.kind == 24) {
                    getInstance().bagItems[i] = null;
                }
            }
        }
        Settings.loadSettings();
    }

    public static int getExperienceTier() {
        if (experience >= 4000) {
            return 4;
        } else if (experience >= 1500) {
            return 3;
        } else if (experience >= 600) {
            return 2;
        } else if (experience >= 200) {
            return 1;
        } else
            return 0;
    }

    public final boolean getBusy() {
        return active;
    }

    public final boolean getDead() {
        return dead2;
    }

    public static int sumTokenValues() {
        Item[] ds = getInstance().bagItems;
        int total = 0;
        for (int d = 0; d < ds.length; d++) {
            Item b;
            if ((b = ds[d]) != null) {
                if (b.template.kind == 26 && b.template.id <= 4) {
                    total += GameScreen.tokenValues[b.template.id];
                }
            }
        }
        return total;
    }

    /**
   * 根据物品 id 和数量在背包中查找物品。
   */
    public static Item findItemByIdAndCount(int bi, int bj) {
        Item[] ds = getInstance().bagItems;
        for (int i = 0; i < ds.length; i++) {
            Item c;
            if ((c = ds[i]) != null) {
                if (c.template.id == bi && c.count == bj) return c;
            }
        }
        return null;
    }

    public static Item findItemById(int k) {
        Item[] ds = getInstance().bagItems;
        for (int i = 0; i < ds.length; i++) {
            Item c;
            if ((c = ds[i]) != null) {
                if (c.template.id == k) return c;
            }
        }
        return null;
    }

    public static Item findUnlockedItem(int k) {
        Item[] ds = getInstance().bagItems;
        for (int i = 0; i < ds.length; i++) {
            Item c;
            if ((c = ds[i]) != null) {
                if (c.template.id == k && !c.locked) return c;
            }
        }
        return null;
    }

    public static ItemList collectItemsById(int id) {
        Item[] ds = getInstance().bagItems;
        ItemList l = new ItemList();
        for (int i = 0; i < ds.length; i++) {
            Item c;
            if ((c = ds[i]) != null) {
                if (c.template.id == id) l.addElement(c);
            }
        }
        return l;
    }

    public static int indexOfItem(int id) {
        Item[] ds = getInstance().bagItems;
        for (int i = 0; i < ds.length; i++)
            if (ds[i] != null)
                if (ds[i].template.id == id) return i;
        return -1;
    }

    public static boolean hasItem(int id) {
        Item[] ds = getInstance().bagItems;
        for (int i = 0; i < ds.length; i++)
            if (ds[i] != null) if (ds[i].template.id == id) return true;
        return false;
    }

    public static int countItem(int ku) {
        Item[] ds = getInstance().bagItems;
        int l = 0;
        for (int i = 0; i < ds.length; i++) {
            if (ds[i] != null) {
                if (ds[i].template.id == ku) {
                    if (ds[i].template.stackable) l += ds[i].count;
                    else l++;
                }
            }
        }
        return l;
    }

    public static int countEmptyInventorySlots() {
        Item[] ds = getInstance().bagItems;
        int l = 0;
        for (int i = 0; i < ds.length; i++)
            if (ds[i] == null) l++;
        return l;
    }

    public static int countEmptyBankSlots() {
        int l = 0;
        Item[] e = getInstance().boxItems;
        if (e == null) return l;
        for (int i = 0; i < e.length; i++)
            if (e[i] == null) l++;
        return l;
    }

    public static MapEffect findMapEffect(int id) {
        MapEffect _this = null;
        for (int i1 = 0; i1 < getInstance().history.size(); i1++)
            if ((_this = (MapEffect) getInstance().history.elementAt(i1)) != null)
                if (_this.id == id) return _this;
        return null;
    }

    /**
   * 以 50 像素为一步逐段发送移动，走到指定地点。
   */
    public static boolean walkTo(int x, int y) {
        Player p = getInstance();
        if (x == -1) x = p.posX;
        if (y == -1) y = p.posY;
        if (x == p.posX && y == p.posY) return false;
        int n = 0;
        int lx = p.posX;
        int ly = y;
        if (World.hasTileFlag(x, y - 12, 64)) ly = World.tileTop(y) - 24;
        if (x > lx) {
            for (int i = lx; (i += 50) < x; ) {
                int y22 = World.groundY(i, ly);
                ServerConnection.getInstance().sendMove(i, y22);
                n++;
                if (n > 50) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            for (int i = lx; (i -= 50) > x; ) {
                int y22 = World.groundY(i, ly);
                ServerConnection.getInstance().sendMove(i, y22);
                n++;
                if (n > 50) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        ServerConnection.getInstance().sendMove(x, y);

        p.lastCameraMove = System.currentTimeMillis();
        p.lastPixelX = x;
        p.posX = x;
        p.lastPixelY = y;
        p.posY = y;
        ServerConnection.getInstance().sendMove(p.posX, p.posY);
        return true;
    }

    /**
   * <pre>
   * 行走到指定地点附近可站立的位置.
   * 用法: walkToTarget(x,y).
   * x - 目标坐标 x. ( -1 代表沿用当前 x)
   * y - 目标坐标 y. ( -1 代表沿用当前 y)
   * 返回: true - 成功, false - 失败.
   * </pre>
   */
    public static boolean walkToTarget(int x, int y) {
        if (x == -1) x = focusCreature.posX;
        if (y == -1) y = focusCreature.posY;
        int[] a = new int[2];
        if (!World.findStandPoint(x, y, a)) {
            return false;
        }
        return walkTo(a[0], a[1]);
    }

    public static void instantMoveTo(int x, int y) {
        int sx = focusCreature.posX;
        int sy = focusCreature.posY;
        int ex = x - sx;
        int ey = y - sy;
        int a1, a2;
        a1 = MathUtil.abs(ex) / 50;
        a2 = MathUtil.abs(ey) / 10;

        int my = focusCreature.posY;
        int mx = focusCreature.posX;
        if (a2 < 3) {
            my = y - 60;
            a2 = 3;
            ServerConnection.getInstance().sendMove(focusCreature.posX, my);

        }
        for (int i = 0; i < a1; i++) {
            if (x > focusCreature.posX) {
                mx += 50;
            } else {
                mx -= 50;
            }
            ServerConnection.getInstance().sendMove(mx, my);
        }
        ServerConnection.getInstance().sendMove(x, my);
        for (int i = 0; i < a2; i++) {
            if (y > focusCreature.posY) {
                my += 10;
            } else {
                my -= 10;
            }
            ServerConnection.getInstance().sendMove(x, my);
        }
        ServerConnection.getInstance().sendMove(x, y);
        focusCreature.lastCameraMove = System.currentTimeMillis();
        focusCreature.lastPixelX = x;
        focusCreature.posX = x;
        focusCreature.lastPixelY = y;
        focusCreature.posY = y;
    }

    public static void resetStatics() {
        Player.fontSet = null;
        Player.autoHealEnabled = false;
        Player.autoSweepEnabled = false;
        Player.autoAttackEnabled = false;
        Player.hasZ = false;
        Player.hasD = false;
        Player.hasX = false;
        Player.hasF = false;
        Player.k2z = false;
        Player.k2d = false;
        Player.k2sc = false;
        Player.k2u = false;
        Player.k2i = false;
        Player.k2x = false;
        Player.k2f = false;
        Player.k2q = false;
        Player.k2v = false;
        Player.k2b = false;
        Player.k2ew = false;
        Player.k2a = false;
        Player.k2o = false;
        Player.k2l = false;
        Player.k2t = false;
        Player.autoLootEnabled = false;
        Player.flagD4 = false;
        Player.flagD5 = false;
        Player.punishAxe = false;
        Player.flagD7 = false;
        Player.flagD8 = false;
        Player.plusExp2 = false;
        Player.flagDa = false;
        Player.spellLeaf = false;
        Player.hide40 = false;
        Player.flagDd = false;
        Player.comboBonus = false;
        Player.b2bBonus = false;
        Player.lowLv = false;
        Player.autoTeleportEnabled = false;
        Player.flagEq = false;
        Player.counterEr = 0;
        Player.arrLimit = 0;
        Player.counterEt = 0;
        Player.counterEu = 0;
        Player.counterEv = 0;
        Player.counterEw = 0;
        Player.counterEx = 0;
        Player.counterEy = 0;
        Player.scoreCap = 0;
        Player.experience = 0;
        Player.collisionMap = null;
        Player.focusCreature = null;
        Player.autoRepeat = false;
        Player.pauseDuringRun = false;
        Player.cameraDirty = false;
        Player.mapData = null;
        Player.cooldownOffset = 0;
        Player.gameOver = false;
    }

    public static void clears() {
        Player.fontSet = null;
        Player.autoHealEnabled = false;
        Player.autoSweepEnabled = false;
        Player.autoAttackEnabled = false;
        Player.hasZ = false;
        Player.hasD = false;
        Player.hasX = false;
        Player.hasF = false;
        Player.k2z = false;
        Player.k2d = false;
        Player.k2sc = false;
        Player.k2u = false;
        Player.k2i = false;
        Player.k2x = false;
        Player.k2f = false;
        Player.k2q = false;
        Player.k2v = false;
        Player.k2b = false;
        Player.k2ew = false;
        Player.k2a = false;
        Player.k2o = false;
        Player.k2l = false;
        Player.k2t = false;
        Player.autoLootEnabled = false;
        Player.flagD4 = false;
        Player.flagD5 = false;
        Player.punishAxe = false;
        Player.flagD7 = false;
        Player.flagD8 = false;
        Player.plusExp2 = false;
        Player.flagDa = false;
        Player.spellLeaf = false;
        Player.hide40 = false;
        Player.flagDd = false;
        Player.comboBonus = false;
        Player.b2bBonus = false;
        Player.lowLv = false;
        Player.autoTeleportEnabled = false;
        Player.flagEq = false;
        Player.counterEr = 0;
        Player.arrLimit = 0;
        Player.counterEt = 0;
        Player.counterEu = 0;
        Player.counterEv = 0;
        Player.counterEw = 0;
        Player.counterEx = 0;
        Player.counterEy = 0;
        Player.scoreCap = 0;
        Player.experience = 0;
        Player.collisionMap = null;
        Player.focusCreature = null;
        Player.autoRepeat = false;
        Player.pauseDuringRun = false;
        Player.cameraDirty = false;
        Player.mapData = null;
        Player.cooldownOffset = 0;
        Player.gameOver = false;
    }

}
