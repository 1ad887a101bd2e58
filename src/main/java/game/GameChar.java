package game;

public class GameChar extends Actor {

    private int comboCountA = 0;
    private int comboCountB = 0;
    public int offsetX;
    private int barOffset = 16;
    public int bodyHeight = 32;
    public boolean isPlayer;
    public boolean busy = false;
    public boolean attacking = false;
    public boolean active;
    public boolean hidden;

    public AttackInfo currentAttack;
    public SkillObject activeObject = null;
    private int animA;
    private int animB;
    private int animC;
    private int distance;
    private int hitLagE;
    private int hitLagF;
    private int distanceY;
    private int hitLagH;
    private int hitLagI;
    public MapItem heldPiece;
    private EffectAnim hitboxA = null;
    private EffectAnim hitboxB = null;
    private EffectAnim dragWidget = null;
    public CharAnimation animation;
    public Job job;
    public GameChar partner;
    public GameChar follower;
    public GameChar follower2;
    public int posX = 24;
    public int posY = 24;
    public int energy2;
    public int bonus;
    public int moveDelay;
    public int allyType;
    public int offsetA;
    public String levelName;
    public int effectFrameB = -1;
    private int effectFrame = -1;
    public int state = 5;
    public int castCount;
    public long startTime;
    public long endTime;
    public EffectAnim activeWidget;
    public long lastActionTime;
    public int animFrame;
    public int attackRange;
    public int animId;
    private EffectAnim effectAnim;
    public int flashTimer;
    public int facing = 1;
    public HitMark[] attachments;
    public boolean dead;
    public boolean inactive;
    public QuestInfo questInfo;
    private byte actionCode;

    private int comboCount = 0;
    private boolean comboActive;

    private boolean canBeSeen = true;
    private EffectList buffList = new EffectList();
    public int aiTick;
    private int frameIndex3;

    public int attackTimer;
    public short[] buffValues;
    public Item[] body;
    public Item[] skills = new Item[5];
    public short animId2 = -1;

    public byte elementType;

    public int allyTypeA = -9999;
    public int allyTypeB = -9999;
    public byte emoteIndex;
    public MapItem targetItem;
    public Npc targetNpc;
    public String chatMessage = "";
    public byte chatStyle;

    public void draw(GameGraphics graphics) {
        if (!isInView()) {
            if (this.currentAttack != null) {
                // Pushing the step index to the end keeps the step condition below false, so an
                // interrupted skill never resumes. Pending hit marks are dropped too, so their
                // onHit never fires for a character drawn out of view.
                this.frameIndex3 = getCurrentFrames().length;
                this.currentAttack = null;
                this.attachments = null;
                this.effectAnim = null;
                this.activeWidget = null;
                this.effectFrame = -1;
                this.effectFrameB = -1;
            }
            return;
        }

        drawBody(graphics, this.posX, this.posY);

        // State 15 draws the body only, with no overhead text, skill step, hit marks, effects or
        // buffs. A positive buffValues[0] has the same effect.
        if (this.state == 15) {
            return;
        }
        if ((this.buffValues != null) && (this.buffValues[0] > 0)) {
            return;
        }
        drawOverheadInfo(graphics);

        // A running skill advances exactly one step per draw call, so its pace follows the draw
        // rate rather than a timer.
        if ((this.currentAttack != null) && (this.frameIndex3 < getCurrentFrames().length)) {
            // one step of the running skill: body frame plus up to three effect layers and a spawned object
            try {
                FrameInfo[] frames = getCurrentFrames();
                this.animId = frames[this.frameIndex3].imageId;
                // Effect ids in a frame are 1-based: 0 means none, and id n selects effectAnims[n
                // - 1]. A new id restarts the slot with zeroed offsets and counter, replacing any
                // effect still playing there.
                if (frames[this.frameIndex3].effectA != 0) {
                    this.hitboxA = GameScreen.effectAnims[(frames[this.frameIndex3].effectA - 1)];
                    this.distanceY = (this.distance = this.animA = 0);
                }
                if (frames[this.frameIndex3].effectB != 0) {
                    this.hitboxB = GameScreen.effectAnims[(frames[this.frameIndex3].effectB - 1)];
                    this.hitLagH = (this.hitLagE = this.animB = 0);
                }
                if (frames[this.frameIndex3].effectC != 0) {
                    this.dragWidget = GameScreen.effectAnims[(frames[this.frameIndex3].effectC - 1)];
                    this.hitLagI = (this.hitLagF = this.animC = 0);
                }
                if ((frames != null) && (frames[this.frameIndex3] != null) && (frames[this.frameIndex3].objectId != 0)) {
                    // objectId is 1-based like the effect ids. Each spawn replaces activeObject,
                    // and objectX is added without regard to facing.
                    this.activeObject = new SkillObject(this, GameScreen.objectTemplates[(frames[this.frameIndex3].objectId - 1)]);
                    this.activeObject.life = 10;
                    this.activeObject.x = (this.posX + frames[this.frameIndex3].objectX);
                    this.activeObject.y = (this.posY + frames[this.frameIndex3].objectY);
                }

                drawPlayer(graphics);
                if (this.facing == 1) {
                    if (this.hitboxA != null) {
                        // An offset is taken only while it is still 0, so an effect whose first
                        // frame gives offset 0 keeps reading the offset of each later skill frame
                        // until a nonzero value sticks.
                        if (this.distance == 0) {
                            this.distance = frames[this.frameIndex3].effectAX;
                        }
                        if (this.distanceY == 0) {
                            this.distanceY = frames[this.frameIndex3].effectAY;
                        }
                        Sprites.draw(graphics, this.hitboxA.frames[this.animA].imageId, this.posX + this.distance + this.hitboxA.frames[this.animA].dx, this.posY + this.distanceY + this.hitboxA.frames[this.animA].dy, 0, 3);
                        this.animA += 1;
                        if (this.animA >= this.hitboxA.frames.length) {
                            this.hitboxA = null;
                            this.distanceY = (this.distance = this.animA = 0);
                        }
                    }
                    if (this.hitboxB != null) {
                        if (this.hitLagE == 0) {
                            this.hitLagE = frames[this.frameIndex3].effectBX;
                        }
                        if (this.hitLagH == 0) {
                            this.hitLagH = frames[this.frameIndex3].effectBY;
                        }
                        Sprites.draw(graphics, this.hitboxB.frames[this.animB].imageId, this.posX + this.hitLagE + this.hitboxB.frames[this.animB].dx, this.posY + this.hitLagH + this.hitboxB.frames[this.animB].dy, 0, 3);
                        this.animB += 1;
                        if (this.animB >= this.hitboxB.frames.length) {
                            this.hitboxB = null;
                            this.hitLagH = (this.hitLagE = this.animB = 0);
                        }
                    }
                    if (this.dragWidget != null) {
                        if (this.hitLagF == 0) {
                            this.hitLagF = frames[this.frameIndex3].effectCX;
                        }
                        if (this.hitLagI == 0) {
                            this.hitLagI = frames[this.frameIndex3].effectCY;
                        }
                        Sprites.draw(graphics, this.dragWidget.frames[this.animC].imageId, this.posX + this.hitLagF + this.dragWidget.frames[this.animC].dx, this.posY + this.hitLagI + this.dragWidget.frames[this.animC].dy, 0, 3);
                        this.animC += 1;
                        if ((this.dragWidget.frames != null) && (this.animC >= this.dragWidget.frames.length)) {
                            this.dragWidget = null;
                            this.hitLagI = (this.hitLagF = this.animC = 0);
                        }
                    }
                } else {
                    // With the other facing, X is mirrored: the start offset and each frame's dx
                    // are subtracted from posX, and 2 is passed in place of 0. Y is handled the
                    // same for both facings.
                    if (this.hitboxA != null) {
                        if (this.distance == 0) {
                            this.distance = frames[this.frameIndex3].effectAX;
                        }
                        if (this.distanceY == 0) {
                            this.distanceY = frames[this.frameIndex3].effectAY;
                        }
                        Sprites.draw(graphics, this.hitboxA.frames[this.animA].imageId, this.posX - this.distance - this.hitboxA.frames[this.animA].dx, this.posY + this.distanceY + this.hitboxA.frames[this.animA].dy, 2, 3);
                        this.animA += 1;
                        if (this.animA >= this.hitboxA.frames.length) {
                            this.hitboxA = null;
                            this.distanceY = (this.distance = this.animA = 0);
                        }
                    }
                    if (this.hitboxB != null) {
                        if (this.hitLagE == 0) {
                            this.hitLagE = frames[this.frameIndex3].effectBX;
                        }
                        if (this.hitLagH == 0) {
                            this.hitLagH = frames[this.frameIndex3].effectBY;
                        }
                        Sprites.draw(graphics, this.hitboxB.frames[this.animB].imageId, this.posX - this.hitLagE - this.hitboxB.frames[this.animB].dx, this.posY + this.hitLagH + this.hitboxB.frames[this.animB].dy, 2, 3);
                        this.animB += 1;
                        if (this.animB >= this.hitboxB.frames.length) {
                            this.hitboxB = null;
                            this.hitLagH = (this.hitLagE = this.animB = 0);
                        }
                    }
                    if (this.dragWidget != null) {
                        if (this.hitLagF == 0) {
                            this.hitLagF = frames[this.frameIndex3].effectCX;
                        }
                        if (this.hitLagI == 0) {
                            this.hitLagI = frames[this.frameIndex3].effectCY;
                        }
                        Sprites.draw(graphics, this.dragWidget.frames[this.animC].imageId, this.posX - this.hitLagF - this.dragWidget.frames[this.animC].dx, this.posY + this.hitLagI + this.dragWidget.frames[this.animC].dy, 2, 3);
                        this.animC += 1;
                        if ((this.dragWidget.frames != null) && (this.animC >= this.dragWidget.frames.length)) {
                            this.dragWidget = null;
                            this.hitLagI = (this.hitLagF = this.animC = 0);
                        }
                    }
                }
                // An exception thrown before this line leaves frameIndex3 unchanged, so the same
                // skill step is tried again on the next draw instead of being skipped.
                this.frameIndex3 += 1;
            } catch (Exception e) {
                System.out.println("loi paint charskill");
            }
        } else {
            drawPlayer(graphics);
        }

        if (this.activeObject != null) {
            this.activeObject.paint(graphics);
        }

        if (this.attachments != null) {
            try {
                for (int i = 0; i < this.attachments.length; i++) {
                    if (this.attachments[i] != null) {
                        if (this.attachments[i].mob != null) {
                            // The hit side effects (onHit, attacker, cue, hit spark) fire only on
                            // the first frame a mark is drawn. Later frames only redraw it.
                            if (!this.attachments[i].shown) {
                                this.attachments[i].mob.onHit();
                                this.attachments[i].mob.attacker = this;
                                if (this.isPlayer) {
                                    getInstance();
                                    getInstance();
                                    EventCue.trigger(11);
                                }

                                if ((this.attachments[i].mob.templateId != 98) && (this.attachments[i].mob.templateId != 99)) {
                                    // The spark sits at the vertical middle of the mob: a mob at y
                                    // 100 with height 40 gives y 80. Templates 98 and 99 get no
                                    // spark.
                                    GameScreen.spawnHitEffect(this.attachments[i].mob.x, this.attachments[i].mob.y - (this.attachments[i].mob.height >> 1), this.facing);
                                }
                                this.attachments[i].shown = true;
                            }
                            Sprites.draw(graphics, this.attachments[i].getImageId(), this.attachments[i].mob.x, this.attachments[i].mob.y, 0, 33);
                        } else if (this.attachments[i].target != null) {
                            if (!this.attachments[i].shown) {
                                // Only targets with a non-negative allyType get action code 4 and
                                // overlay 49. The spark is spawned for every target.
                                if (this.attachments[i].target.allyType >= 0) {
                                    this.attachments[i].target.actionCode = 4;
                                    this.attachments[i].target.setLeftOverlay(49);
                                }
                                GameScreen.spawnHitEffect(this.attachments[i].target.posX, this.attachments[i].target.posY - (this.attachments[i].target.bodyHeight >> 1), this.facing);
                                this.attachments[i].shown = true;
                            }
                            Sprites.draw(graphics, this.attachments[i].getImageId(), this.attachments[i].target.posX, this.attachments[i].target.posY, 0, 33);
                        }
                        this.attachments[i].frame += 1;
                        // A mark is removed once its frame passes the last animation frame, so an
                        // N-frame mark is drawn N times.
                        if (this.attachments[i].frame >= this.attachments[i].anim.frames.length) {
                            this.attachments[i] = null;
                        }
                    }
                }
            } catch (Exception e) {
                // a broken hit mark only skips the remaining ones for this frame
            }
        }

        if ((this.effectFrame >= 0) && (this.effectAnim != null)) {
            Sprites.draw(graphics, this.effectAnim.frames[this.effectFrame].imageId, this.posX + this.effectAnim.frames[this.effectFrame].dx, this.posY + this.effectAnim.frames[this.effectFrame].dy, 0, 3);

            // These effect layers advance only on even ticks, so an N-frame animation stays up for
            // about 2N ticks.
            if (FrameClock.tick % 2 == 0) {
                this.effectFrame += 1;
                if (this.effectFrame >= this.effectAnim.frames.length) {
                    this.effectFrame = -1;
                    this.effectAnim = null;
                }
            }
        }

        if ((this.effectFrameB >= 0) && (this.activeWidget != null)) {
            Sprites.draw(graphics, this.activeWidget.frames[this.effectFrameB].imageId, this.posX + this.activeWidget.frames[this.effectFrameB].dx, this.posY + this.activeWidget.frames[this.effectFrameB].dy, 0, 3);

            if (FrameClock.tick % 2 == 0) {
                this.effectFrameB += 1;
                if (this.effectFrameB >= this.activeWidget.frames.length) {
                    this.effectFrameB = -1;
                    this.activeWidget = null;
                }
            }
        }

        if (this.comboActive) {
            // Combo icon by count: 0-1 uses 1366, 2-3 uses 1367, 4-7 uses 1368. From 8 upward it
            // alternates between 1369 and 1370 on even and odd ticks.
            if (this.comboCount < 2) {
                Sprites.draw(graphics, 1366, this.posX, this.posY - this.barOffset, 0, 3);
            } else if (this.comboCount < 4) {
                Sprites.draw(graphics, 1367, this.posX, this.posY - this.barOffset, 0, 3);
            } else if (this.comboCount < 8) {
                Sprites.draw(graphics, 1368, this.posX, this.posY - this.barOffset, 0, 3);
            } else if (FrameClock.tick % 2 == 0) {
                Sprites.draw(graphics, 1369, this.posX, this.posY - this.barOffset, 0, 3);
            } else {
                Sprites.draw(graphics, 1370, this.posX, this.posY - this.barOffset, 0, 3);
            }
        }

        try {
            if (this.heldPiece != null) {
                this.heldPiece.paint(graphics);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Buffs are not painted in states 1 and 6.
        if ((this.state != 1) && (this.state != 6)) {
            for (int i = 0; i < this.buffList.size(); i++) {
                ((BuffEffect) this.buffList.elementAt(i)).paint(graphics);
            }
        }
        drawEffects(graphics, this.posX, this.posY);
    }

    public final void drawHpBar(GameGraphics graphics, int x, int y) {
        // Fill width is animFrame * 26 / attackRange with integer division: 13 of 50 gives 6 px.
        // attackRange must be nonzero or this throws.
        int j = this.animFrame * 26 / this.attackRange;
        // Outside states 5 and 14 a nonzero-range bar shows at least 2 px. In states 5 and 14 it
        // is always empty.
        if ((this.state != 5) && (this.state != 14) && (j < 2)) {
            j = 2;
        } else if ((this.state == 5) || (this.state == 14)) {
            j = 0;
        }
        // A ratio above the full 26 px also shows as empty rather than full.
        if (j > 26) {
            j = 0;
        }
        graphics.setColor(16777215);
        graphics.fillRect(x, y, 26, 4);
        graphics.setColor(getHpBarColor());
        graphics.fillRect(x, y, j, 4);

        graphics.setColor(0);
        graphics.drawRect(x, y, 26, 4);
    }

    private int[] getUpgradeGlowImages() {
        int[] images = null;

        // Reads skills[4] whenever busy, so that slot must hold an item then. Only template 485 at
        // upgrade 3 or higher yields images.
        if ((this.busy) && (this.skills[4].template.id == 485) && (this.skills[4].upgrade >= 3)) {
            images = new int[]{2094, 2095, 2096};
        }

        return images;
    }

    private int[] getBusyGlowImages() {
        int[] images = null;

        if (this.busy) {
            images = new int[]{2082, 2083, 2084, 2089};
        }
        return images;
    }

    private int[] getAttackGlowImages() {
        int[] images = null;

        if (this.attacking) {
            images = new int[]{2085, 2086, 2087, 2088};
        }
        return images;
    }

    /**
     * The item id comes from body slot 12 for players and from animId2 for others. -1 or any id
     * outside 420-422 yields null.
     */
    public final int[] getAccessoryImages() {
        short s = -1;
        int[] images = null;

        if (this.isPlayer) {
            if (this.body[12] != null) {
                s = this.body[12].template.id;
            }
        } else {
            s = this.animId2;
        }
        if (s == -1) {
            return null;
        }
        if (s == 420) {
            if ((!this.attacking) && (!this.busy)) {
                // Each four-image loop returns to its middle image, so the sequence plays back and
                // forth.
                images = new int[]{1635, 1636, 1637, 1636};
            } else {
                images = new int[]{2029, 2030, 2031, 2030};
            }
        } else if (s == 421) {
            if ((!this.attacking) && (!this.busy)) {
                images = new int[]{1652, 1653, 1654, 1653};
            } else {
                images = new int[]{2035, 2036, 2037, 2036};
            }
        } else if (s == 422) {
            if ((!this.attacking) && (!this.busy)) {
                images = new int[]{1655, 1656, 1657, 1656};
            } else {
                images = new int[]{2032, 2033, 2034, 2033};
            }
        }
        return images;
    }

    /**
     * job must be non-null. Indexes pair up (1-2, 3-4, 5-6) on one color each, and any other index
     * keeps the default.
     */
    public final int getHpBarColor() {
        int i = 9145227;
        if ((this.job.index == 1) || (this.job.index == 2)) {
            i = 16711680;
        } else if ((this.job.index == 3) || (this.job.index == 4)) {
            i = 33023;
        } else if ((this.job.index == 5) || (this.job.index == 6)) {
            i = 7443811;
        }

        return i;
    }

    public final void drawTargetName(GameGraphics graphics) {
        if (!isInView()) {
            return;
        }

        // The local player's partner gets its name 10 px above the body instead of 5.
        if ((getInstance().partner == null) || (!getInstance().partner.equals(this))) {
            Fonts.infoFont.drawString(graphics, this.levelName, this.posX, this.posY - this.bodyHeight - Fonts.smallFont.getHeight() - 5, 2, Fonts.outlineColor);
        } else if ((getInstance().partner != null) && (getInstance().partner.equals(this))) {
            Fonts.infoFont.drawString(graphics, this.levelName, this.posX, this.posY - this.bodyHeight - Fonts.smallFont.getHeight() - 10, 2, Fonts.outlineColor);
        }
    }

    public final void drawOverheadInfo(GameGraphics graphics) {
        // j is the running height above posY. Each drawn line raises it by the line height plus 1,
        // so later items stack above earlier ones. Attacking or busy characters start 15 px
        // higher.
        int j = this.bodyHeight + 5;
        int k = (!this.attacking) && (!this.busy) ? 0 : 15;
        j += k;

        // k now marks whether a name line was drawn
        k = 0;
        if ((this.dead) && (!this.isPlayer)) {
            return;
        }
        if (this.isPlayer) {
            GameScreen.getInstance();
            // In special mode 1 the player shows only the mode label. k stays 0, so no chat line
            // follows.
            if (GameScreen.specialMode == 1) {
                if (!GameScreen.getInstance().specialFlag) {
                    j += Fonts.lineFont.getHeight();
                    Fonts.infoFont.drawString(graphics, Texts.modeOffLabel, this.posX, this.posY - j, 2, Fonts.outlineColor);
                } else {
                    j += Fonts.lineFont.getHeight();
                    Fonts.infoFont.drawString(graphics, Texts.modeOnLabel, this.posX, this.posY - j, 2, Fonts.outlineColor);
                }
                j++;
            } else if ((this.targetNpc == null) && (this.partner == null) && (this.targetItem == null) && (this.questInfo == null)) {
                k = 1;
                j += Fonts.lineFont.getHeight();
                if (!this.active) {
                    Fonts.nameFont.drawString(graphics, this.levelName, this.posX, this.posY - j, 2, Fonts.outlineColor);
                } else {
                    Fonts.activeFont.drawString(graphics, this.levelName, this.posX, this.posY - j, 2, Fonts.outlineColor);
                }
                j++;
            }
        } else if ((getInstance().partner != null) && (getInstance().partner.equals(this))) {
            k = 1;
            j += 5;

            drawHpBar(graphics, this.posX - 13, this.posY - j);
            j += Fonts.lineFont.getHeight();
            if (!this.active) {
                Fonts.nameFont.drawString(graphics, this.levelName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            } else {
                Fonts.activeFont.drawString(graphics, this.levelName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            }
            j++;
        } else if (this.canBeSeen) {
            k = 1;
            j += Fonts.lineFont.getHeight();
            if (!this.active) {
                Fonts.nameFont.drawString(graphics, this.levelName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            } else {
                Fonts.activeFont.drawString(graphics, this.levelName, this.posX, this.posY - j, 2, Fonts.outlineColor);
            }

            j++;
        }

        // A character counts as the opposing side when its allyType is the negation of the local
        // one. With both at 0 this also matches.
        if (this.allyType == -getInstance().allyType) {
            j += Fonts.lineFont.getHeight();
            Fonts.infoFont.drawString(graphics, Texts.enemyPrefix + " " + getInstance().levelName + " " + Texts.enemySuffix, this.posX, this.posY - j, 2, Fonts.outlineColor);
            j++;
        }

        // Chat is drawn only above a name line (k != 0), so it never floats without a name.
        if ((!this.chatMessage.equals("")) && (k != 0)) {
            j += Fonts.lineFont.getHeight() - 1;
            int m = 0;
            // With a positive chatStyle the text shifts 5 px right, and the icon sits left of the
            // text at posX - (width / 2 + 7 - 5). For a 40 px message that is posX - 22.
            if (this.chatStyle > 0) {
                m = 5;
            }
            Fonts.activeFont.drawString(graphics, this.chatMessage, this.posX + m, this.posY - j, 2, Fonts.chatColor);
            if (this.chatStyle == 3) {
                Sprites.draw(graphics, 1215, this.posX - (Fonts.activeFont.getWidth(this.chatMessage) / 2 + (7 - m)), this.posY - j + 1, 0, 17);
            } else if (this.chatStyle == 4) {
                Sprites.draw(graphics, 1216, this.posX - (Fonts.activeFont.getWidth(this.chatMessage) / 2 + (7 - m)), this.posY - j + 1, 0, 17);
            } else if (this.chatStyle == 2) {
                Sprites.draw(graphics, 1217, this.posX - (Fonts.activeFont.getWidth(this.chatMessage) / 2 + (7 - m)), this.posY - j + 1, 0, 17);
            }
            j++;
        }

        // Emote ranges are 1-29, 31-59 and 61-89, all using the height of image 1117. Values 30,
        // 60 and outside these ranges fall through to the status icons below.
        if ((this.emoteIndex > 0) && (this.emoteIndex < 30)) {
            j += Sprites.info[1117][4];
            Sprites.draw(graphics, 1117, this.posX, this.posY - j, 0, 17);
        } else if ((this.emoteIndex > 30) && (this.emoteIndex < 60)) {
            j += Sprites.info[1117][4];
            Sprites.draw(graphics, 1126, this.posX, this.posY - j, 0, 17);
        } else if ((this.emoteIndex > 60) && (this.emoteIndex < 90)) {
            j += Sprites.info[1117][4];

            Sprites.draw(graphics, 1118, this.posX, this.posY - j, 0, 17);
        } else if (this.allyType >= 0) {
            if (this.allyTypeB >= 0) {
                j += Sprites.info[1122][4];
                Sprites.draw(graphics, 1122, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 3) {
                j += Sprites.info[1121][4];
                Sprites.draw(graphics, 1121, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 2) {
                j += Sprites.info[1124][4];
                Sprites.draw(graphics, 1124, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 1) {
                j += Sprites.info[1123][4];
                Sprites.draw(graphics, 1123, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 4) {
                j += Sprites.info[1240][4];
                Sprites.draw(graphics, 1240, this.posX, this.posY - j, 0, 17);
            } else if (this.elementType == 5) {
                j += Sprites.info[1241][4];
                Sprites.draw(graphics, 1241, this.posX, this.posY - j, 0, 17);
            } else if (this.allyTypeA > 0) {
                j += Sprites.info[1116][4];
                Sprites.draw(graphics, 1116, this.posX, this.posY - j, 0, 17);
            }
        }
    }
}
