/*
 * Builds and sends one client request per method, through a single lazily created instance. Each
 * method wraps one of the command bytes below in a Message, writes its fields in a fixed order and
 * width, and passes it to Session.sendMessage, which connects first if needed. Write errors are
 * printed and then ignored, so callers get no sign of failure; connection failures are handled
 * inside Session. Small helpers share common layouts: one byte for a slot, and three bytes for
 * menu and action requests.
 */
package game;

import java.io.IOException;

/**
 * One method for each request the game sends to the server.
 */
public final class Service {
	/**
	 * Command bytes, each sent as its message's first byte; the server must use the same
	 * numbering.
	 */
	public static final byte LOGIN = 1;
	public static final byte CREATE_CHAR = 2;
	public static final byte MOVE = 3;
	public static final byte CHAT = 4;
	public static final byte USE_ITEM = 5;
	public static final byte SELECT_SKILL = 6;
	public static final byte USE_SKILL = 7;
	public static final byte ATTACK = 8;
	public static final byte CAST_BUFF = 9;
	public static final byte RESPAWN = 10;
	public static final byte SORT_BAG = 11;
	public static final byte SORT_BOX = 12;
	public static final byte BAG_TO_BOX = 13;
	public static final byte BOX_TO_BAG = 14;
	public static final byte EQUIP = 15;
	public static final byte UNEQUIP = 16;
	public static final byte CLAN_INFO = 17;
	public static final byte PICK_ITEM = 18;
	public static final byte CHANGE_MAP = 19;
	public static final byte BUY_ITEM = 20;
	public static final byte SELECT_MENU = 21;
	public static final byte CONFIRM_MENU = 22;
	public static final byte ACTION = 23;
	public static final byte CLAIM_REWARD = 24;
	public static final byte LEAVE_PARTY = 25;

	/**
	 * Created on the first getInstance call; clears drops it, so the next call makes a fresh one.
	 */
	private static Service instance;

	public static Service getInstance() {
		if (instance == null) {
			instance = new Service();
		}
		return instance;
	}

	/**
	 * Sends the user, the password and the client version as three UTF strings, in that order.
	 */
	public final void login(String user, String pass, String version) {
		try {
			Message m = new Message(LOGIN);
			m.writer().writeUTF(user);
			m.writer().writeUTF(pass);
			m.writer().writeUTF(version);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void createChar(String name, int gender, int head) {
		try {
			Message m = new Message(CREATE_CHAR);
			m.writer().writeUTF(name);
			// Gender goes as one byte and head as a short; writeByte keeps only the low 8 bits.
			m.writer().writeByte(gender);
			m.writer().writeShort(head);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void moveTo(int x, int y) {
		try {
			Message m = new Message(MOVE);
			// Coordinates go as shorts, so only their low 16 bits are sent.
			m.writer().writeShort(x);
			m.writer().writeShort(y);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void sendChat(String text) {
		try {
			Message m = new Message(CHAT);
			m.writer().writeUTF(text);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void useItem(int slot) {
		sendSlot(USE_ITEM, slot);
	}

	public final void selectSkill(int skillId) {
		try {
			Message m = new Message(SELECT_SKILL);
			m.writer().writeShort(skillId);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void useSkill() {
		// Sends the command byte alone, with an empty payload.
		Session.getInstance().sendMessage(new Message(USE_SKILL));
	}

	/**
	 * Attacks with the selected skill: the mobs by id, then the characters by id.
	 */
	public final void sendAttack(ObjectList mobs, ObjectList chars, int targetType) {
		try {
			Message m = new Message(ATTACK);
			// Needs a selected skill on the player's Actor; if it is null, the
			// NullPointerException escapes, because the handler catches only IOException.
			m.writer().writeShort(Actor.getInstance().selectedSkill.template.id);
			m.writer().writeByte(targetType);
			// Each list goes as a one-byte count followed by one int id per element, mobs first;
			// for example, two mobs and no characters give count 2, two ints, then count 0.
			m.writer().writeByte(mobs.size());
			for (int i = 0; i < mobs.size(); i++) {
				// Every element must be a Mob, or the cast throws ClassCastException.
				m.writer().writeInt(((Mob) mobs.elementAt(i)).mobId);
			}
			m.writer().writeByte(chars.size());
			for (int i = 0; i < chars.size(); i++) {
				m.writer().writeInt(((Actor) chars.elementAt(i)).charId);
			}
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void castBuff(int charId) {
		try {
			Message m = new Message(CAST_BUFF);
			m.writer().writeInt(charId);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void requestRespawn() {
		Session.getInstance().sendMessage(new Message(RESPAWN));
	}

	public final void sortBag() {
		Session.getInstance().sendMessage(new Message(SORT_BAG));
	}

	public final void sortBox() {
		Session.getInstance().sendMessage(new Message(SORT_BOX));
	}

	public final void moveBagToBox(int slot) {
		sendSlot(BAG_TO_BOX, slot);
	}

	public final void moveBoxToBag(int slot) {
		sendSlot(BOX_TO_BAG, slot);
	}

	public final void pickItem(int dropId) {
		try {
			Message m = new Message(PICK_ITEM);
			m.writer().writeInt(dropId);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Map id goes as a short and the zone as one byte.
	 */
	public final void requestChangeMap(int mapId, int zoneId) {
		try {
			Message m = new Message(CHANGE_MAP);
			m.writer().writeShort(mapId);
			m.writer().writeByte(zoneId);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shop as a byte, template id as a short, quantity as a byte.
	 */
	public final void buyItem(int shop, int templateId, int quantity) {
		try {
			Message m = new Message(BUY_ITEM);
			m.writer().writeByte(shop);
			m.writer().writeShort(templateId);
			m.writer().writeByte(quantity);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void selectMenu(int npc, int menu, int sub) {
		sendBytes(SELECT_MENU, npc, menu, sub);
	}

	public final void confirmMenu(int npc, int option) {
		// Pads the third byte with 0, so every three-byte request can go through sendBytes.
		sendBytes(CONFIRM_MENU, npc, option, 0);
	}

	public final void sendAction(int action, int param, int value) {
		sendBytes(ACTION, action, param, value);
	}

	/**
	 * Writes a, b and c as one byte each, keeping only their low 8 bits; for example, 300 is sent
	 * as 44.
	 */
	private void sendBytes(byte command, int a, int b, int c) {
		try {
			Message m = new Message(command);
			m.writer().writeByte(a);
			m.writer().writeByte(b);
			m.writer().writeByte(c);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void claimReward() {
		Session.getInstance().sendMessage(new Message(CLAIM_REWARD));
	}

	public final void leaveParty() {
		Session.getInstance().sendMessage(new Message(LEAVE_PARTY));
	}

	public final void requestClanInfo() {
		// Shows the default touch pad before sending, unlike the other requests.
		TouchPad.showDefault();
		Session.getInstance().sendMessage(new Message(CLAN_INFO));
	}

	public final void equip(int slot) {
		sendSlot(EQUIP, slot);
	}

	public final void unequip(int slot) {
		sendSlot(UNEQUIP, slot);
	}

	/**
	 * One-byte slot index, shared by use, equip, unequip and the bag and box moves.
	 */
	private void sendSlot(byte command, int slot) {
		try {
			Message m = new Message(command);
			m.writer().writeByte(slot);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void disconnect() {
		// Closes the socket without telling the server; the next request reconnects through
		// Session.sendMessage.
		Session.getInstance().close();
	}

	public static void cinitclone() {
		InitTracker.mark(54);
	}

	public static void clears() {
		instance = null;
	}

	static {
		Static.regClass(54);
		cinitclone();
	}
}
