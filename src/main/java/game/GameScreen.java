/*
 * The in-game screen, a singleton that handles its own commands and receives chat input. Each
 * tick, updateLayout advances the player, the other characters, Npcs, mobs, effects and floating
 * texts, then eases the camera toward its target and clamps it to the map. handleKeys turns keys
 * into walking, jumping, target collection and attacks. paint draws the world under a camera
 * translation, then the chat and soft keys on top. The static lists of characters, mobs, Npcs,
 * ground items and party members are shared with AutoTask. cinitclone creates them when the class
 * loads, and clears nulls them.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: the map, the player, the other characters, the Npcs, the mobs, the items on
 * the ground and the effects, the view that follows the player, and the keys that steer it.
 */
public final class GameScreen extends Screen implements ChatListener, CommandHandler {
	private static GameScreen instance;

	public static Image panelTiles;
	public static Image buttonNormal;
	public static Image buttonPressed;

	/**
	 * AutoTask reads mobs and questInfos on every turn to pick targets and pickups. These lists
	 * are null between clears and the next cinitclone.
	 */
	public static ObjectList chars;
	public static ObjectList mobs;
	public static ObjectList npcs;
	public static ObjectList questInfos;
	public static ObjectList partyMembers;

	/**
	 * The top-left corner of the view in map pixels. updateLayout moves it toward cameraTarget on
	 * every tick.
	 */
	public static int cameraX;
	public static int cameraY;
	public static int cameraTargetX;
	public static int cameraTargetY;
	public static int halfWidth;
	public static int halfHeight;
	public static int viewWidth;
	public static int viewHeight;
	/**
	 * Rows kept for the HUD, taken off viewHeight. cinitclone sets it to 0, so the view is the
	 * full screen height.
	 */
	public static int hudHeight;
	public static int lookAhead;

	public static int popupX;
	public static int popupY;
	public static int popupW;
	public static int popupH;
	public static int bgOffset;

	public static boolean autoMode;
	public static int inputMode;
	public static int autoJumpMode;
	public static int autoSkillMode;
	public static int specialMode;
	public static boolean paused;
	public static boolean itemRequestPending;
	public static boolean tileEffectsOff;
	public static boolean effectTick;
	/**
	 * updateLayout sets effectTick on tick 0 and regenTick on tick 10 of every 20, so they are
	 * never true on the same tick.
	 */
	public static boolean regenTick;
	public static int type16Total;
	public static int type17Total;
	public static int hitEffectMode;
	public static int hitEffectFrame;

	public static FrameSequence[] effectAnims;
	public static PointerImages[] objectTemplates;
	public static Item[] upgradeItems;
	public static int[] coinValues;
	public static String[] texts;
	public static String menuTitle;
	public static int menuIndex;
	public static boolean specialEffectActive;
	public static int displayCount;
	public static int idleTicks;
	public static boolean isChatOpen;
	public static int chatScroll;
	public static boolean lowDetail;
	public static java.util.Hashtable imageCache = new java.util.Hashtable();
	public static boolean hideInfo;
	public static byte questNpcType = -1;
	/**
	 * A copy of questNpcType made by refresh. It keeps that value until the next refresh.
	 */
	private static byte targetType = -1;

	public boolean specialFlag;
	public boolean enabled;
	public Actor selectedTarget;
	/**
	 * Each entry is an Object[] holding the text and an int[] of x, y, type and age.
	 */
	private ObjectList floatingTexts = new ObjectList();
	private TouchPad pad = new TouchPad();

	public static GameScreen getInstance() {
		if (instance == null) {
			instance = new GameScreen();
		}
		return instance;
	}

	public GameScreen() {
		// The left soft key opens the game menu and the right toggles chat. No centre command
		// exists until showDeadMenu adds one.
		this.leftCommand = new GameCommand(Texts.menu, this, 3, null);
		this.rightCommand = new GameCommand(Texts.chat, this, 1, null);
	}

	/**
	 * A picture the game has no file for: fully transparent, of the size its users cut from it.
	 */
	public static Image blankImage(int w, int h) {
		// Each call builds a new image. createRGBImage rejects a width or height that is not
		// positive.
		return Image.createRGBImage(new int[w * h], w, h, true);
	}

	public static void setPopupSize(int w, int h) {
		popupW = w;
		popupH = h;
	}

	public static Actor findChar(int charId) {
		// Returns the first character in list order with that id.
		for (int i = 0; i < chars.size(); i++) {
			Actor a = (Actor) chars.elementAt(i);
			if (a.charId == charId) {
				return a;
			}
		}
		return null;
	}

	/**
	 * The frames a skill plays when it is used. The game's data files are not in the project:
	 * each skill plays nine plain frames with one effect layer, the skill's own, and sends the
	 * homing arrow to the target on the fifth.
	 */
	public static Attack attackOf(Skill skill) {
		// Attacks are cached by template id, so later calls return the same Attack and frames.
		Attack a = (Attack) attacks.get(new Integer(skill.template.id));
		if (a == null) {
			a = new Attack();
			a.id = skill.template.id;
			a.frames = new SkillFrame[9];
			for (int i = 0; i < a.frames.length; i++) {
				a.frames[i] = new SkillFrame();
				// For example, with 128 effectAnims, template id 130 gives 130 % 128 + 1 = 3. The
				// + 1 keeps the value above the 0 that every other frame holds.
				a.frames[i].effectA = i == 2 ? skill.template.id % effectAnims.length + 1 : 0;
				a.frames[i].effectAX = 20;
				a.frames[i].objectId = i == 4 ? 1 : 0;
			}
			// altFrames is the same array, so both variants play the same frames, and editing one
			// edits the other.
			a.altFrames = a.frames;
			attacks.put(new Integer(skill.template.id), a);
		}
		return a;
	}

	private static java.util.Hashtable attacks = new java.util.Hashtable();

	public static Mob findMob(int mobId) {
		for (int i = 0; i < mobs.size(); i++) {
			Mob m = (Mob) mobs.elementAt(i);
			if (m.mobId == mobId) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Uses the first HP potion (item type 16) in the bag that the character's level allows.
	 */
	public static void useHpPotion() {
		usePotion(16);
	}

	/**
	 * Uses the first MP potion (item type 17) in the bag that the character's level allows.
	 */
	public static void useMpPotion() {
		usePotion(17);
	}

	private static void usePotion(int type) {
		Actor me = Actor.getInstance();
		// If no slot matches, nothing is sent.
		for (int i = 0; i < me.bag.length; i++) {
			Item item = me.bag[i];
			if (item != null && item.template.type == type && item.template.level <= me.level) {
				// The server is sent the slot index in the bag.
				Service.getInstance().useItem(i);
				return;
			}
		}
	}

	/**
	 * With send false, only the local selection changes.
	 */
	public final void selectSkill(Skill skill, boolean send) {
		Actor.getInstance().selectedSkill = skill;
		if (send) {
			Service.getInstance().selectSkill(skill.template.id);
		}
	}

	public final void useSkillOn(int charId) {
		Service.getInstance().castBuff(charId);
	}

	/**
	 * Command 2 from this button clears it and asks the server for a respawn.
	 */
	public final void showDeadMenu() {
		this.centerCommand = new GameCommand(Texts.revive, this, 2, null);
	}

	/**
	 * This screen's soft keys send ids 1 to 3. The menus opened here use bases 100, 200 and 300,
	 * and the branches below handle ids from each base upward.
	 */
	public final void handleCommand(int id, Object param) {
		if (id == 1) {
			isChatOpen = !isChatOpen;
			scrollChatToBottom();
		} else if (id == 2) {
			this.centerCommand = null;
			Service.getInstance().requestRespawn();
		} else if (id == 3) {
			new MenuDialog(Texts.menu, Texts.gameMenu, this, 100).show();
		} else if (id == 100) {
			view().open();
		} else if (id == 101) {
			TaskManager.showMenu();
		} else if (id == 102) {
			String[] items = new String[Texts.autoSettings.length];
			// The branches for 200 to 205 flip these flags in this same order, so the two must
			// stay aligned with Texts.autoSettings.
			boolean[] values = { Actor.godMode, Actor.autoHeal, Actor.autoAttack, Actor.autoLoot, Actor.autoBuyPotion,
					Actor.autoMove };
			for (int i = 0; i < items.length; i++) {
				items[i] = Texts.autoSettings[i] + ": " + (values[i] ? Texts.on : Texts.off);
			}
			new MenuDialog(Texts.gameMenu[2], items, this, 200).show();
		} else if (id == 103) {
			Actor.saveAutoSettings();
			Ticker.show(Texts.saved);
		} else if (id == 104) {
			Actor.loadAutoSettings();
			Ticker.show(Texts.loaded);
		} else if (id == 105) {
			ObjectList names = NameListStore.listNumbered();
			// Stored names come first, then the fixed entries, so the ids of the fixed entries
			// shift by the number of names. pkCount records that number for the later match.
			String[] items = new String[Texts.pkMenu.length + names.size()];
			for (int i = 0; i < names.size(); i++) {
				items[i] = (String) names.elementAt(i);
			}
			for (int i = 0; i < Texts.pkMenu.length; i++) {
				items[names.size() + i] = Texts.pkMenu[i];
			}
			this.pkCount = names.size();
			new MenuDialog(Texts.pkList, items, this, 300).show();
		} else if (id == 106) {
			Service.getInstance().requestClanInfo();
		} else if (id >= 200 && id < 206) {
			if (id == 200) {
				Actor.godMode = !Actor.godMode;
			} else if (id == 201) {
				Actor.autoHeal = !Actor.autoHeal;
			} else if (id == 202) {
				Actor.autoAttack = !Actor.autoAttack;
			} else if (id == 203) {
				Actor.autoLoot = !Actor.autoLoot;
			} else if (id == 204) {
				Actor.autoBuyPotion = !Actor.autoBuyPotion;
			} else {
				Actor.autoMove = !Actor.autoMove;
			}
			handleCommand(102, null);
		} else if (id == 300 + this.pkCount || id == 301 + this.pkCount) {
			this.pkAction = id - 300 - this.pkCount;
			// The prompt's recipient, Texts.name, is how onChat tells a name entry apart from a
			// chat message.
			ChatInput.getInstance().openWithText(Texts.name);
			ChatInput.getInstance().listener = this;
		} else if (id == 302 + this.pkCount) {
			NameListStore.clearAll();
		}
	}

	public final void onChat(String text, String to) {
		// Empty text is dropped on both paths.
		if (text.length() == 0) {
			return;
		}
		// equals is called on Texts.name, so a null recipient goes to the chat path.
		if (Texts.name.equals(to)) {
			// pkAction 0 adds the name and 1 removes it. The prompt is then closed and the list
			// menu reopened to show the change.
			if (this.pkAction == 0) {
				NameListStore.add(text);
			} else {
				NameListStore.remove(text);
			}
			ChatInput.getInstance().active = false;
			handleCommand(105, null);
		} else {
			Service.getInstance().sendChat(text);
		}
	}

	private int pkAction;
	private int pkCount;

	public final void onCancelChat() {
	}

	public final void scrollChatToBottom() {
		// The index of the last line. An empty tab gives -1, and paintChat then draws no lines.
		chatScroll = ChatManager.getInstance().getCurrentTab().lines.size() - 1;
	}

	public final void spawnDust(int direction, int x, int y) {
		if (!lowDetail) {
			// Dust is skipped in low detail. A negative direction passes 2 as the byte flag, any
			// other direction passes 0.
			AnimEffect.spawnScaled(0, x, y, 1, (byte) (direction < 0 ? 2 : 0));
		}
	}

	public static void spawnSplash(int x, int y) {
		AnimEffect.spawnAt(1, x, y, 1);
	}

	public static void spawnHitEffect(int x, int y, int direction) {
		AnimEffect.spawnScaled(2, x, y, 1, (byte) (direction < 0 ? 2 : 0));
	}

	/**
	 * A text that rises from (x, y) for a second: damage numbers and hit notes.
	 */
	public static void showFloatingText(String text, int x, int y, int type) {
		// Starts at age 0. updateLayout moves it up one pixel per update and removes it after 21
		// updates.
		getInstance().floatingTexts.addElement(new Object[] { text, new int[] { x, y, type, 0 } });
	}

	/**
	 * The quest the server gave: the map of the Npc to report to, and that Npc's type index.
	 */
	public static byte questMapId;
	public static String[] skillNames = new String[0];
	public static int taskMenuIndex = 1;
	public static byte questNpcIndex;

	public static byte getQuestMapId() {
		return questMapId;
	}

	public static byte getQuestNpcIndex() {
		return questNpcIndex;
	}

	/**
	 * The Npc of the given type index on the map, or null.
	 */
	public static Npc findNpc(int typeIndex) {
		for (int i = 0; i < npcs.size(); i++) {
			Npc npc = (Npc) npcs.elementAt(i);
			if (npc.typeIndex == typeIndex) {
				return npc;
			}
		}
		return null;
	}

	/**
	 * Walks up to the Npc of the type index and talks to it.
	 */
	public static void openNpc(int typeIndex) {
		// If the map has no Npc of that type, nothing changes.
		Npc npc = findNpc(typeIndex);
		if (npc != null) {
			Actor.setPosition(npc.posX, npc.posY);
			Actor.getInstance().targetNpc = npc;
		}
	}

	/**
	 * Picks entry menuIndex (and in it sub-entry subIndex) of the menu of the Npc of the type
	 * index.
	 */
	public static void selectMenu(int typeIndex, int menuIndex, int subIndex) {
		openNpc(typeIndex);
		// The menu request is sent even when openNpc found no matching Npc.
		Service.getInstance().selectMenu(typeIndex, menuIndex, subIndex);
	}

	public static InventoryView view() {
		return InventoryView.getInstance();
	}

	public static void refresh() {
		targetType = questNpcType;
	}

	/**
	 * The Npc type the current quest sends the player to, or -1.
	 */
	public static byte getTargetType() {
		return targetType;
	}

	public static boolean isOnScreen(int x, int y) {
		// The margins are 24 pixels on the left, right and top, and 48 on the bottom. For example,
		// with cameraX 100, x from 76 up to 100 plus the screen width plus 24 counts.
		return x >= cameraX - 24 && x <= cameraX + MainCanvas.screenWidth + 24 && y >= cameraY - 24
				&& y <= cameraY + MainCanvas.screenHeight + 48;
	}

	public static boolean isRestricted() {
		return inputMode == 2;
	}

	public static void refreshTarget() {
		getInstance().selectedTarget = null;
	}

	public void onEnter() {
		super.onEnter();
		// Entering the screen marks the login as done and closes any open dialog.
		LoginScreen.getInstance().loggedIn = true;
		MainCanvas.currentDialog = null;
	}

	/**
	 * A typed letter opens the chat line with that letter in it.
	 */
	public void setCursorPos(int keyCode) {
		if (ChatInput.getInstance().active) {
			ChatInput.getInstance().chatInput.keyPressed(keyCode);
		} else if (keyCode > 32 && (keyCode < '0' || keyCode > '9') && keyCode != '*' && keyCode != '#') {
			ChatInput.getInstance().open(keyCode, this, "");
		}
	}

	public void updateLayout() {
		halfWidth = MainCanvas.screenWidth / 2;
		halfHeight = MainCanvas.screenHeight / 2;
		viewWidth = MainCanvas.screenWidth;
		viewHeight = MainCanvas.screenHeight - hudHeight;
		effectTick = MainCanvas.tick % 20 == 0;
		regenTick = MainCanvas.tick % 20 == 10;
		Actor me = Actor.getInstance();
		// The player updates first, then each list from back to front. That way an entry that
		// removes itself during update, as ChainEffect does, does not make the next entry be
		// skipped.
		me.update();
		for (int i = chars.size() - 1; i >= 0; i--) {
			((Actor) chars.elementAt(i)).update();
		}
		for (int i = npcs.size() - 1; i >= 0; i--) {
			((Npc) npcs.elementAt(i)).update();
		}
		for (int i = mobs.size() - 1; i >= 0; i--) {
			((Mob) mobs.elementAt(i)).update();
		}
		for (int i = Effect.all.size() - 1; i >= 0; i--) {
			((Effect) Effect.all.elementAt(i)).update();
		}
		for (int i = this.floatingTexts.size() - 1; i >= 0; i--) {
			int[] t = (int[]) ((Object[]) this.floatingTexts.elementAt(i))[1];
			t[1]--;
			if (++t[3] > 20) {
				this.floatingTexts.removeElementAt(i);
			}
		}
		int maxX = TileMap.mapPixelWidth - MainCanvas.screenWidth;
		int maxY = TileMap.pixelHeight - viewHeight;
		// The camera moves a third of the remaining gap on each tick. From 0 toward 90 it goes 30,
		// 50, 63, 72 and on, and integer division stops it at 88, 2 pixels short.
		cameraX += (cameraTargetX - cameraX) / 3;
		cameraY += (cameraTargetY - cameraY) / 3;
		// The max test comes first. On a map smaller than the view, max is negative and the camera
		// takes that negative value.
		cameraX = cameraX > maxX ? maxX : cameraX < 0 ? 0 : cameraX;
		cameraY = cameraY > maxY ? maxY : cameraY < 0 ? 0 : cameraY;
	}

	/**
	 * Left and right walk, up jumps: the player's own steering of its character.
	 */
	public void handleKeys() {
		if (ChatInput.getInstance().active) {
			Screen.handleSoftKeys(ChatInput.getInstance().sendButton, null, ChatInput.getInstance().closeButton);
			return;
		}
		if (MainCanvas.isTouch && MainCanvas.isPointerDown) {
			this.pad.updateJoystick();
		}
		idleTicks++;
		Actor me = Actor.getInstance();
		// Steering works only in states 1 and 2. Holding key 4 or 6 sets state 2 and a count of
		// the adjusted width, signed by the facing.
		if (me.state == 1 || me.state == 2) {
			if (MainCanvas.keyHold[4]) {
				me.facing = -1;
				me.state = 2;
				me.count = -me.getAdjustedWidth();
			} else if (MainCanvas.keyHold[6]) {
				me.facing = 1;
				me.state = 2;
				me.count = me.getAdjustedWidth();
			}
			if (MainCanvas.keyPressed[1] || MainCanvas.keyPressed[3]) {
				me.facing = MainCanvas.keyPressed[1] ? -1 : 1;
				me.count = me.getAdjustedWidth() * me.facing;
			}
			// Keys 1 and 3 also set the facing and count, so together with key 2 they start state
			// 3 with a sideways push.
			if (MainCanvas.keyPressed[2] || MainCanvas.keyPressed[1] || MainCanvas.keyPressed[3]) {
				me.state = 3;
				me.shapeCol = -10;
			}
		}
		if (MainCanvas.keyPressed[11]) {
			me.collectTargets();
		}
		// An attack starts only when a skill is selected, no attack is running, the player is
		// alive, and a mob or partner is targeted.
		if ((MainCanvas.keyPressed[14] || MainCanvas.keyPressed[5]) && me.selectedSkill != null
				&& me.currentAttack == null && !AutoTask.isDead() && (me.targetMob != null || me.partner != null)) {
			me.tryStartAttack(attackOf(me.selectedSkill), 0);
		}
		// The base class handling runs last, after the character's own keys.
		super.handleKeys();
	}

	public void paint(GameGraphics g) {
		g.setColor(0x5080C0);
		g.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		Graphics lg = g.g;
		// Translating by the negative camera lets world objects draw at map coordinates. The
		// opposite translate below returns to screen coordinates for the chat and soft keys.
		lg.translate(-cameraX, -cameraY);
		TileMap.paint(g, cameraX, cameraY, MainCanvas.screenWidth, viewHeight);
		// Draw order is Npcs, mobs, ground item names, other characters, the player, effects, then
		// floating texts, so later ones cover earlier ones.
		for (int i = 0; i < npcs.size(); i++) {
			((Npc) npcs.elementAt(i)).draw(g);
		}
		for (int i = 0; i < mobs.size(); i++) {
			((Mob) mobs.elementAt(i)).paint(g);
		}
		for (int i = 0; i < questInfos.size(); i++) {
			QuestInfo drop = (QuestInfo) questInfos.elementAt(i);
			if (drop.type != null) {
				// Only drops with a type show a name, centred one line above the drop point.
				Fonts.smallFont.drawString(g, drop.type.name, drop.x, drop.y - Fonts.smallFont.getHeight(), 2);
			}
		}
		for (int i = 0; i < chars.size(); i++) {
			((Actor) chars.elementAt(i)).draw(g);
		}
		Actor.getInstance().draw(g);
		for (int i = 0; i < Effect.all.size(); i++) {
			((Effect) Effect.all.elementAt(i)).render(g);
		}
		for (int i = 0; i < this.floatingTexts.size(); i++) {
			Object[] t = (Object[]) this.floatingTexts.elementAt(i);
			int[] p = (int[]) t[1];
			Fonts.infoFont.drawString(g, (String) t[0], p[0], p[1], 2, Fonts.outlineColor);
		}
		lg.translate(cameraX, cameraY);
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		if (isChatOpen) {
			paintChat(g);
		}
		ChatInput chat = ChatInput.getInstance();
		chat.paint(g);
		// The clip is reset again before the soft keys, whatever chat.paint left behind.
		g.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
		// While typing, the send and close buttons replace the screen's own soft keys.
		if (chat.active) {
			Ui.drawItemSlots(g, chat.sendButton, null, chat.closeButton);
		} else {
			super.paint(g);
		}
	}

	private void paintChat(GameGraphics g) {
		ObjectList lines = ChatManager.getInstance().getCurrentTab().lines;
		int lineH = Fonts.normalFont.getHeight();
		int rows = 6;
		Ui.fillDarkBackground(0, 0, MainCanvas.screenWidth, rows * lineH + 4, g);
		int last = chatScroll < lines.size() ? chatScroll : lines.size() - 1;
		int first = last - rows + 1 < 0 ? 0 : last - rows + 1;
		for (int i = first; i <= last; i++) {
			Fonts.drawColored(g, (String) lines.elementAt(i), 4, 2 + (i - first) * lineH);
		}
	}

	public static void cinitclone() {
		InitTracker.mark(12);
		panelTiles = blankImage(29, 27 * 6);
		buttonNormal = blankImage(70, 24);
		buttonPressed = blankImage(70, 24);
		chars = new ObjectList();
		mobs = new ObjectList();
		npcs = new ObjectList();
		questInfos = new ObjectList();
		partyMembers = new ObjectList();
		// Entry i has six frames numbered 2048 + i * 6 + k. For example, entry 2, frame 3 is 2063.
		// frameCount holds the entry index.
		effectAnims = new FrameSequence[128];
		for (int i = 0; i < effectAnims.length; i++) {
			effectAnims[i] = new FrameSequence();
			effectAnims[i].frameCount = i;
			effectAnims[i].frames = new FrameInfo[6];
			for (int k = 0; k < 6; k++) {
				effectAnims[i].frames[k] = new FrameInfo();
				effectAnims[i].frames[k].frameIndex = 2048 + i * 6 + k;
			}
		}
		objectTemplates = new PointerImages[16];
		for (int i = 0; i < objectTemplates.length; i++) {
			objectTemplates[i] = new PointerImages();
			for (int k = 0; k < 3; k++) {
				// For example, template 5 gets offsets 3015, 3016 and 3017.
				objectTemplates[i].offsets[k] = 3000 + i * 3 + k;
			}
		}
		// Holds one empty slot.
		upgradeItems = new Item[1];
		coinValues = new int[0];
		texts = new String[0];
		lookAhead = 40;
		hudHeight = 0;
	}

	public static void clears() {
		// With instance cleared, the next getInstance builds a fresh screen with new commands, pad
		// and floating texts.
		instance = null;
		panelTiles = null;
		buttonNormal = null;
		buttonPressed = null;
		chars = null;
		mobs = null;
		npcs = null;
		questInfos = null;
		partyMembers = null;
		upgradeItems = null;
		effectAnims = null;
	}

	static {
		// This runs when the class loads, so the lists and tables exist before any other static
		// use of GameScreen.
		Static.regClass(12);
		cinitclone();
	}
}
