/*
 * Dispatches each server message by its command byte to the game state it updates. Messages are
 * read field by field in a fixed order, so every case must read exactly as the server writes.
 * onMessage holds MainCanvas.lock, so updates land between frames. Some replies wake threads that
 * wait on WaitSignals. onDisconnected uses the same lock to go back to the login screen.
 */
package game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads each message from the server and hands it to the class that owns it.
 */
public final class MessageHandler {
	/**
	 * Command bytes of the messages from the server, the cases of handle.
	 */
	public static final byte SERVER_MESSAGE = 10;
	public static final byte NO_CHARACTER = 11;
	public static final byte CHAR_INFO = 12;
	public static final byte MAP = 13;
	public static final byte PLAYER_INFO = 14;
	public static final byte PLAYER_MOVE = 15;
	public static final byte PLAYER_REMOVE = 16;
	public static final byte NPC_TYPES = 17;
	public static final byte NPC_INFO = 18;
	public static final byte MOB_TEMPLATES = 19;
	public static final byte MOB_INFO = 20;
	public static final byte MOB_HP = 21;
	public static final byte CHAT = 22;
	public static final byte SKILLS = 23;
	public static final byte ITEM_TEMPLATES = 24;
	public static final byte ITEM_DROP = 25;
	public static final byte ITEM_REMOVE = 26;
	public static final byte CHAR_HP = 27;
	public static final byte BAG = 28;
	public static final byte ITEM_BAG_TO_BOX = 29;
	public static final byte ITEM_BOX_TO_BAG = 30;
	public static final byte ITEM_UNEQUIP = 31;
	public static final byte CLAN_INFO = 32;
	public static final byte QUEST = 33;
	public static final byte MOB_ATTACK = 34;
	public static final byte PARTY = 35;

	private static MessageHandler instance;

	public static MessageHandler getInstance() {
		if (instance == null) {
			instance = new MessageHandler();
		}
		return instance;
	}

	public final void onMessage(Message m) {
		synchronized (MainCanvas.lock) {
			handle(m);
		}
	}

	/**
	 * Any exception, short data included, is printed and the rest of the message dropped; fields
	 * already read stay set.
	 */
	private void handle(Message m) {
		try {
			switch (m.command) {
			case SERVER_MESSAGE: {
				String text = m.reader().readUTF();
				TouchPad.reset();
				// On the login screen the text goes into the login dialog and keeps the typed
				// account; elsewhere it goes to the ticker.
				if (MainCanvas.currentScreen == LoginScreen.getInstance()) {
					LoginScreen.getInstance().showMessage(text);
				} else {
					Ticker.show(text);
				}
				// A running StanimaTask also gets every server text to scan.
				if (TaskManager.currentTask instanceof StanimaTask) {
					((StanimaTask) TaskManager.currentTask).scanLocations(text);
				}
				break;
			}
			case NO_CHARACTER:
				TouchPad.reset();
				MainCanvas.currentDialog = null;
				CreateCharScreen.getInstance().onEnter();
				break;
			case CHAR_INFO:
				TouchPad.reset();
				readChar(Actor.getInstance(), m.reader());
				break;
			case MAP:
				TileMap.loadMap(m);
				// The entity lists are emptied after the map loads, so nothing from the previous
				// map carries over.
				GameScreen.chars.removeAllElements();
				GameScreen.npcs.removeAllElements();
				GameScreen.mobs.removeAllElements();
				GameScreen.questInfos.removeAllElements();
				GameScreen.getInstance().onEnter();
				// Camera and target are both set, so the view jumps to the actor with no glide: a
				// screen 240 wide and posX 500 give 380.
				GameScreen.cameraX = GameScreen.cameraTargetX = Actor.getInstance().posX - MainCanvas.screenWidth / 2;
				GameScreen.cameraY = GameScreen.cameraTargetY = Actor.getInstance().posY - MainCanvas.screenHeight / 2;
				// Wakes threads waiting for the map.
				WaitSignals.notifyNetwork();
				break;
			case PLAYER_INFO: {
				Actor a = new Actor();
				readChar(a, m.reader());
				// An entry with the same id is replaced, so repeated info doesn't duplicate a
				// character.
				Actor old = GameScreen.findChar(a.charId);
				if (old != null) {
					GameScreen.chars.removeElement(old);
				}
				GameScreen.chars.addElement(a);
				break;
			}
			case PLAYER_MOVE: {
				Actor a = GameScreen.findChar(m.reader().readInt());
				// The position is read only for a known character; the rest of the message is then
				// unused.
				if (a != null) {
					a.moveTo(m.reader().readShort(), m.reader().readShort());
				}
				break;
			}
			case PLAYER_REMOVE: {
				Actor a = GameScreen.findChar(m.reader().readInt());
				if (a != null) {
					GameScreen.chars.removeElement(a);
				}
				break;
			}
			case NPC_TYPES: {
				DataInputStream in = m.reader();
				// The whole table is replaced; its size is the first byte.
				Npc.types = new NpcType[in.readUnsignedByte()];
				for (int i = 0; i < Npc.types.length; i++) {
					NpcType t = new NpcType();
					t.label = in.readUTF();
					// Each frame row holds one name.
					t.frames = new String[in.readUnsignedByte()][1];
					for (int k = 0; k < t.frames.length; k++) {
						t.frames[k][0] = in.readUTF();
					}
					t.type = in.readByte();
					t.rate = in.readShort();
					t.speed = in.readShort();
					t.attack = in.readShort();
					Npc.types[i] = t;
				}
				break;
			}
			case NPC_INFO: {
				DataInputStream in = m.reader();
				int typeIndex = in.readUnsignedByte();
				int x = in.readShort();
				int y = in.readShort();
				GameScreen.npcs.addElement(new Npc(1, x, y, typeIndex));
				break;
			}
			case MOB_TEMPLATES: {
				DataInputStream in = m.reader();
				// The first byte is the count of entries and the second the table size; each entry
				// names its own slot, so slots not sent stay null.
				int count = in.readUnsignedByte();
				MobTemplate[] templates = new MobTemplate[in.readUnsignedByte()];
				for (int k = 0; k < count; k++) {
					int i = in.readUnsignedByte();
					templates[i] = new MobTemplate();
					templates[i].id = i;
					templates[i].name = in.readUTF();
					templates[i].type = in.readByte();
					templates[i].maxHp = in.readInt();
				}
				// The new table replaces the old one only after every entry is read, so a failed
				// read keeps the old table.
				Mob.templates = templates;
				break;
			}
			case MOB_INFO: {
				DataInputStream in = m.reader();
				int id = in.readInt();
				Mob mob = GameScreen.findMob(id);
				if (mob == null) {
					mob = new Mob();
					mob.mobId = id;
					GameScreen.mobs.addElement(mob);
				}
				mob.templateId = in.readShort();
				// Position and target are set together, so the mob appears there without walking.
				mob.x = mob.targetX = in.readShort();
				mob.y = mob.targetY = in.readShort();
				mob.hp = in.readInt();
				mob.maxHp = in.readInt();
				mob.status = in.readByte();
				break;
			}
			case MOB_HP: {
				DataInputStream in = m.reader();
				Mob mob = GameScreen.findMob(in.readInt());
				if (mob != null) {
					int hp = in.readInt();
					// Damage is the drop in HP: 100 to 70 shows "-30"; a rise gives no text.
					int damage = mob.hp - hp;
					mob.hp = hp;
					mob.onHit();
					// At HP 0 or below the mob's status becomes 1.
					if (hp <= 0) {
						mob.status = 1;
					}
					if (damage > 0) {
						GameScreen.showFloatingText("-" + damage, mob.x, mob.y - mob.height, 0);
					}
				}
				break;
			}
			case SKILLS: {
				DataInputStream in = m.reader();
				Actor me = Actor.getInstance();
				// The selected skill is kept by template id, since every Skill object is rebuilt.
				int selected = me.selectedSkill == null ? -1 : me.selectedSkill.template.id;
				me.selectedSkill = null;
				me.effects.removeAllElements();
				int n = in.readUnsignedByte();
				for (int i = 0; i < n; i++) {
					SkillTemplate t = new SkillTemplate();
					t.id = in.readShort();
					String name = in.readUTF();
					// skillNames grows to id + 1 and keeps its old names.
					if (t.id >= GameScreen.skillNames.length) {
						String[] names = new String[t.id + 1];
						System.arraycopy(GameScreen.skillNames, 0, names, 0, GameScreen.skillNames.length);
						GameScreen.skillNames = names;
					}
					GameScreen.skillNames[t.id] = name;
					t.type = in.readByte();
					Skill s = new Skill(t, in.readShort(), in.readShort(), in.readUnsignedByte());
					s.cooldown = in.readInt();
					s.manaCost = in.readShort();
					me.effects.addElement(s);
					// The previously selected id wins wherever it comes; if it is not in the list,
					// the first skill of type 1 is selected.
					if (t.id == selected || (me.selectedSkill == null && t.type == 1)) {
						me.selectedSkill = s;
					}
				}
				break;
			}
			case ITEM_TEMPLATES: {
				DataInputStream in = m.reader();
				int n = in.readUnsignedShort();
				for (int i = 0; i < n; i++) {
					ItemTemplate t = new ItemTemplate();
					t.id = in.readShort();
					t.name = in.readUTF();
					t.type = in.readByte();
					t.level = in.readUnsignedByte();
					t.stackable = in.readBoolean();
					t.value = in.readShort();
					// put grows the table as needed, so ids may come in any order.
					ItemTemplates.put(t);
				}
				break;
			}
			case ITEM_DROP: {
				DataInputStream in = m.reader();
				QuestInfo drop = new QuestInfo();
				drop.id = in.readInt();
				// The type is null for an id with no template.
				drop.type = ItemTemplates.get(in.readShort());
				drop.x = in.readShort();
				drop.y = in.readShort();
				GameScreen.questInfos.addElement(drop);
				break;
			}
			case ITEM_REMOVE: {
				int id = m.reader().readInt();
				// Walks backwards so removeElementAt skips no entry; every drop with the id goes.
				for (int i = GameScreen.questInfos.size() - 1; i >= 0; i--) {
					if (((QuestInfo) GameScreen.questInfos.elementAt(i)).id == id) {
						GameScreen.questInfos.removeElementAt(i);
					}
				}
				break;
			}
			case CHAR_HP: {
				Actor me = Actor.getInstance();
				me.hp = m.reader().readInt();
				me.mp = m.reader().readInt();
				// Positive HP while in state 14 or 5 brings the actor back to state 1 and clears
				// the center command.
				if (me.hp > 0 && (me.state == 14 || me.state == 5)) {
					me.state = 1;
					GameScreen.getInstance().centerCommand = null;
				} else if (me.hp <= 0 && me.state != 14) {
					me.state = 14;
					GameScreen.getInstance().showDeadMenu();
				}
				// Wakes threads waiting for an HP update.
				WaitSignals.notifyBriefly();
				break;
			}
			case BAG: {
				Actor me = Actor.getInstance();
				DataInputStream in = m.reader();
				// Bag, box and body come in this order.
				readItems(me.bag, in, 3);
				readItems(me.box, in, 4);
				readItems(me.body, in, 5);
				// Totals of HP potions (type 16) and MP potions (type 17) in the bag, counted
				// again from zero on each message.
				GameScreen.type16Total = 0;
				GameScreen.type17Total = 0;
				for (int i = 0; i < me.bag.length; i++) {
					if (me.bag[i] != null && me.bag[i].template.type == 16) {
						GameScreen.type16Total += me.bag[i].quantity;
					} else if (me.bag[i] != null && me.bag[i].template.type == 17) {
						GameScreen.type17Total += me.bag[i].quantity;
					}
				}
				// Both refreshes run, since the view rebinds only the tabs each one covers.
				GameScreen.view().refreshBag();
				GameScreen.view().refreshBox();
				WaitSignals.notifyBriefly();
				break;
			}
			case ITEM_BAG_TO_BOX:
				Actor.getInstance().readItemBagToBox(m);
				break;
			case ITEM_BOX_TO_BAG:
				Actor.getInstance().readItemBoxToBag(m);
				break;
			case ITEM_UNEQUIP:
				Actor.getInstance().readItemUnequip(m);
				break;
			case QUEST: {
				DataInputStream in = m.reader();
				Actor me = Actor.getInstance();
				me.taskId = in.readUnsignedByte();
				int index = in.readUnsignedByte();
				int entries = in.readUnsignedByte();
				// A count of 0 means no current quest.
				if (entries == 0) {
					me.currentQuest = null;
				} else {
					me.currentQuest = new Quest();
					me.currentQuest.index = index;
					me.currentQuest.steps = new Object[entries];
				}
				// The quest map and NPC are read even when there is no quest.
				GameScreen.questMapId = in.readByte();
				GameScreen.questNpcIndex = in.readByte();
				// -1 when there is no quest, no NPC types are loaded, or the index is outside the
				// table.
				GameScreen.questNpcType = entries == 0 || Npc.types == null || GameScreen.questNpcIndex < 0 || GameScreen.questNpcIndex >= Npc.types.length ? -1
						: (byte) Npc.types[GameScreen.questNpcIndex].type;
				// Wakes the threads that wait for the login, a reply and a response.
				WaitSignals.notifyLogin();
				WaitSignals.notifyReply();
				WaitSignals.notifyResponse();
				break;
			}
			case PARTY: {
				DataInputStream in = m.reader();
				int n = in.readUnsignedByte();
				// Both member lists are rebuilt from scratch.
				GameScreen.partyMembers.removeAllElements();
				Party.memberNames.removeAllElements();
				for (int i = 0; i < n; i++) {
					NamedId member = new NamedId();
					member.id = in.readInt();
					member.name = in.readUTF();
					// The own actor, a character on this map, or null when the member is
					// elsewhere.
					member.character = member.id == Actor.getInstance().charId ? Actor.getInstance() : GameScreen.findChar(member.id);
					GameScreen.partyMembers.addElement(member);
					Party.memberNames.addElement(member.name);
				}
				// An empty party clears Party.current and the leader name; otherwise the first
				// member's name is used as the leader name.
				Party.current = n > 0 ? new Party() : null;
				TaskManager.leaderName = n > 0 ? ((NamedId) GameScreen.partyMembers.firstElement()).name : null;
				break;
			}
			case MOB_ATTACK: {
				DataInputStream in = m.reader();
				Mob mob = GameScreen.findMob(in.readInt());
				int id = in.readInt();
				int damage = in.readShort();
				Actor target = id == Actor.getInstance().charId ? Actor.getInstance() : GameScreen.findChar(id);
				// The HP field is read only when both the mob and the target are known.
				if (mob != null && target != null) {
					target.baseHitpoints = in.readInt();
					Missile.spawnShot(mob.x, mob.y - mob.height / 2, false, (short) damage, 0, damage, 0, target);
				}
				break;
			}
			case CLAN_INFO: {
				TouchPad.reset();
				InfoData info = new InfoData();
				info.title = m.reader().readUTF();
				info.parseLines(m.reader().readUTF());
				// The body is shown split into lines at each newline.
				new TextDialog(info.title, StringUtil.split(info.bodyText, "\n")).show();
				break;
			}
			case CHAT: {
				int id = m.reader().readInt();
				String name = m.reader().readUTF();
				String text = m.reader().readUTF();
				Actor a = id == Actor.getInstance().charId ? Actor.getInstance() : GameScreen.findChar(id);
				// The speech text is set only on a known character; the chat log gets the line in
				// every case.
				if (a != null) {
					a.chatMessage = text;
				}
				ChatManager.getInstance().getCurrentTab().appendWithHeader(name, text);
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A character: id, name, gender, head, body and leg parts, level, HP, max HP, MP, max MP,
	 * position, speed, class, and the sizes of bag and box.
	 */
	private static void readChar(Actor a, DataInputStream in) throws IOException {
		a.charId = in.readInt();
		a.charName = in.readUTF();
		a.aiTick = in.readByte();
		a.fieldX = in.readShort();
		a.blockFrame = in.readShort();
		a.armorId = in.readShort();
		a.level = in.readUnsignedByte();
		a.hp = in.readInt();
		a.maxHp = in.readInt();
		a.mp = in.readInt();
		a.maxMp = in.readInt();
		a.posX = in.readShort();
		a.posY = in.readShort();
		a.baseWidth = in.readByte();
		// The order of reads must match the message.
		a.job = new Job(in.readByte());
		// Bag and box sizes come from the message; new arrays start empty until a BAG message
		// fills them.
		a.bag = new Item[in.readUnsignedByte()];
		a.box = new Item[in.readUnsignedByte()];
		// Sixteen body slots, one for each worn type 0 to 15.
		a.body = new Item[16];
		a.state = 1;
	}

	/**
	 * The filled slots of a bag, box or body: a count, then per item its slot, template and
	 * quantity.
	 */
	private static void readItems(Item[] slots, DataInputStream in, int storage) throws IOException {
		// Every slot is emptied first, so items not listed become free slots.
		for (int i = 0; i < slots.length; i++) {
			slots[i] = null;
		}
		int n = in.readUnsignedByte();
		for (int i = 0; i < n; i++) {
			Item item = new Item();
			item.index = in.readUnsignedByte();
			item.template = ItemTemplates.get(in.readShort());
			item.quantity = in.readInt();
			item.storage = storage;
			// Only items in the body (storage 5) count as worn.
			item.equipped = storage == 5;
			// Each item goes to the slot it names, not into list order.
			slots[item.index] = item;
		}
	}

	public final void onDisconnected() {
		synchronized (MainCanvas.lock) {
			TouchPad.reset();
			// onEnter clears the account field before the connection-lost text is shown.
			LoginScreen.getInstance().onEnter();
			LoginScreen.getInstance().showMessage(Texts.connectionLost);
		}
	}

	public static void cinitclone() {
		InitTracker.mark(28);
	}

	public static void clears() {
		instance = null;
	}

	static {
		// Registers id 28, then cinitclone records it.
		Static.regClass(28);
		cinitclone();
	}
}
