/*
 * Stand-in for the game's server, which is not rebuilt: a small socket server on 127.0.0.1 that
 * answers what the client's own code sends and reads, so the client's jobs can run. It keeps
 * accounts and characters in memory. A message is a command byte, an int length and its data.
 * Start: java -cp target/classes server.GameServer [port]  (default: property game.port, else 19128)
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

public final class GameServer implements Runnable {
	// requests
	public static final byte LOGIN = 1;
	public static final byte CREATE_CHAR = 2;
	public static final byte MOVE = 3;
	public static final byte CHAT = 4;
	public static final byte USE_ITEM = 5;
	public static final byte SELECT_SKILL = 6;
	public static final byte USE_SKILL = 7;
	public static final byte ATTACK = 8;
	public static final byte CAST_BUFF = 9;
	public static final byte SORT_BAG = 11;
	public static final byte SORT_BOX = 12;
	public static final byte BAG_TO_BOX = 13;
	public static final byte BOX_TO_BAG = 14;
	public static final byte RESPAWN = 10;
	public static final byte EQUIP = 15;
	public static final byte UNEQUIP = 16;
	public static final byte CLAN_INFO_REQUEST = 17;
	public static final byte PICK_ITEM = 18;
	public static final byte CHANGE_MAP = 19;
	public static final byte BUY_ITEM = 20;
	public static final byte SELECT_MENU = 21;
	public static final byte CONFIRM_MENU = 22;
	public static final byte ACTION = 23;
	public static final byte CLAIM_REWARD = 24;
	public static final byte LEAVE_PARTY = 25;
	// answers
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
	public static final byte CHAT_TO_MAP = 22;
	public static final byte SKILLS = 23;
	public static final byte ITEM_TEMPLATES = 24;
	public static final byte ITEM_DROP = 25;
	public static final byte CHAR_HP = 27;
	public static final byte BAG = 28;
	public static final byte ITEM_BAG_TO_BOX = 29;
	public static final byte ITEM_BOX_TO_BAG = 30;
	public static final byte ITEM_UNEQUIP = 31;
	public static final byte CLAN_INFO = 32;
	public static final byte QUEST = 33;
	public static final byte MOB_ATTACK = 34;
	public static final byte PARTY = 35;
	/** The Npc types: 0 gives and takes the quests, the last (13) takes players to other maps. */
	public static final String[] NPC_NAMES = { "Ông già", "Dân làng", "Dân làng", "Dân làng", "Dân làng",
			"Dân làng", "Dân làng", "Dân làng", "Dân làng", "Dân làng", "Dân làng", "Dân làng", "Dân làng",
			"Người dẫn đường" };
	/** The deeds that move a quest step on. */
	public static final int DEED_TALK = 0;
	public static final int DEED_CONFIRM = 1;
	public static final int DEED_ACTION = 2;
	public static final int DEED_USE = 3;
	public static final int DEED_KILL = 4;
	public static final int DEED_ARRIVE = 5;
	private static final int[] TALK = { DEED_TALK };
	private static final int[] CONFIRM = { DEED_CONFIRM };
	private static final int[] USE = { DEED_USE };
	/**
	 * The quests by task id: per step the deed that moves it on (a talk or a confirm at the quest
	 * Npc; an action {Npc whose menu was opened, action}; an item used; a kill {template, -1 any;
	 * map}; arriving {map}). After the last step the quest is handed in at the quest Npc, which
	 * raises the task id. The Npc of type 0 on HOME_MAP gives and takes the quests.
	 */
	public static final int[][][] QUESTS = { { TALK }, { CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM },
			{ USE, { DEED_KILL, 0, 22 } },
			{ { DEED_ACTION, 4, 9 }, USE, { DEED_KILL, 1, 23 }, { DEED_KILL, 2, 23 } },
			{ { DEED_KILL, -1, 21 }, { DEED_KILL, 3, 21 }, { DEED_KILL, 4, 23 } },
			{ { DEED_KILL, 3, 20 }, { DEED_KILL, 54, 20 } },
			{ { DEED_KILL, -1, 26 }, { DEED_ARRIVE, 2 }, { DEED_ARRIVE, 71 }, { DEED_ARRIVE, 26 } },
			{ { DEED_KILL, -1, 71 }, CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM,
					CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM, CONFIRM },
			{ { DEED_KILL, -1, 26 }, TALK }, {}, {}, {}, {}, {}, {}, {}, {} };
	public static final int HOME_MAP = 0;
	/** Not a map id (those are shorts): broadcast to the clients in every map. */
	public static final int ALL_MAPS = Integer.MIN_VALUE;
	/** The beast notice names one of these places in turn. */
	public static final String[] BEAST_PLACES = { "Rừng Kappa", "Hang Meiro", "Núi Ontake" };
	public static final byte ITEM_REMOVE = 26;

	public static final int TILE = 24;
	public static final int COLS = 40;
	public static final int ROWS = 12;
	public static final int GROUND_ROW = 10;
	/** The column of the wall at the map's right end. */
	public static final int WALL_COL = 37;

	/** A monster of the map. */
	public static final class Mob {
		public int id;
		public int template;
		public int x;
		public int y;
		public int hp;
		public int maxHp;
		public boolean boss;
		public long respawnAt;
	}

	/** Mob templates: name, type (1 for a boss), HP, id. */
	public static final Object[][] MOB_TYPES = { { "Thỏ", new Integer(0), new Integer(60), new Integer(0) },
			{ "Sói", new Integer(0), new Integer(120), new Integer(1) },
			{ "Sói đầu đàn", new Integer(1), new Integer(400), new Integer(2) },
			{ "Gấu", new Integer(0), new Integer(150), new Integer(3) },
			{ "Rắn", new Integer(0), new Integer(90), new Integer(4) },
			{ "Hổ", new Integer(0), new Integer(200), new Integer(54) } };
	/**
	 * The mobs of a map, {template, x} each: the maps the quests hunt on, and map 24, whose mob
	 * stands in view of the guide Npc; any other map has DEFAULT_MOBS.
	 */
	public static final int[][] DEFAULT_MOBS = { { 0, 520 }, { 0, 600 }, { 1, 700 }, { 1, 790 }, { 2, 870 } };
	public static final int[] MOB_MAPS = { 22, 23, 21, 20, 24 };
	public static final int[][][] MAP_MOBS = { { { 0, 520 }, { 0, 600 }, { 0, 700 } },
			{ { 1, 520 }, { 2, 650 }, { 4, 790 } }, { { 3, 520 }, { 3, 650 }, { 0, 790 } }, { { 3, 520 }, { 54, 700 } },
			{ { 1, 260 }, { 1, 600 } } };
	/** Item templates: id, name, type, level, stackable, frame set. */
	public static final Object[][] ITEM_TYPES = { { new Integer(0), "Bình máu", new Integer(16), new Integer(1), Boolean.TRUE, new Integer(0) },
			{ new Integer(1), "Bình khí", new Integer(17), new Integer(1), Boolean.TRUE, new Integer(0) },
			{ new Integer(2), "Da thỏ", new Integer(25), new Integer(1), Boolean.TRUE, new Integer(0) },
			{ new Integer(3), "Kiếm gỗ", new Integer(1), new Integer(1), Boolean.FALSE, new Integer(0) } };

	/** A character as the server keeps it. */
	public static final class Character {
		public int id;
		public String name;
		public int gender;
		public int head;
		public int x = 100;
		public int y = GROUND_ROW * TILE;
		public int level = Integer.getInteger("game.level", 1).intValue();
		public int hp = 100;
		public int maxHp = 100;
		public int mp = 50;
		public int maxMp = 50;
		/** Per slot {template, quantity}, or null. A new character starts with potions and a sword. */
		public int[][] bag = { { 0, 3 }, { 3, 1 }, { 0, 2 }, { 1, 2 }, null, null, null, null, null, null, null, null,
				null, null, null, null, null, null, null, null };
		public int[][] box = new int[20][];
		public int[][] body = new int[16][];
		/** The quest: task id, the step in it, and whether one is taken. */
		public int taskId;
		public int step;
		public boolean onQuest;
		/** The map and zone the character is in; the Npc whose menu it opened last. */
		public int map = HOME_MAP;
		public int zone;
		public int menuNpc = -1;
		public boolean leftParty;
	}

	public final Hashtable passwords = new Hashtable();
	public final Hashtable characters = new Hashtable();
	public final Vector log = new Vector();
	/** The clients that are in the map with a character. */
	public final Vector online = new Vector();
	/** A character the server itself walks up and down the map. */
	public final Character walker = new Character();
	/** The mobs of each map that has been entered: map id to its Vector of Mob. */
	private final Hashtable mapMobs = new Hashtable();
	private int ticks;
	public long respawnDelay = 5000;
	private int nextDrop = 1;
	/** The drops on the ground: id to {template, x, y}. */
	public final Hashtable drops = new Hashtable();
	/** The clan log: "name,type,amount,time" lines, from what the players did. */
	public final Vector clanLog = new Vector();
	private final ServerSocket server;
	private int nextId = 1;

	public GameServer(int port) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		this.walker.id = 1000000;
		this.walker.name = "Lữ khách";
		this.walker.gender = 1;
		this.walker.head = 27;
		this.walker.x = 300;
	}

	/** The mobs of a map, placed the first time it is asked for. */
	private Vector mobsOf(int map) {
		Vector mobs = (Vector) this.mapMobs.get(new Integer(map));
		if (mobs == null) {
			int[][] places = DEFAULT_MOBS;
			for (int i = 0; i < MOB_MAPS.length; i++) {
				if (MOB_MAPS[i] == map) {
					places = MAP_MOBS[i];
				}
			}
			mobs = new Vector();
			for (int i = 0; i < places.length; i++) {
				Mob mob = new Mob();
				mob.id = i + 1;
				mob.template = places[i][0];
				mob.x = places[i][1];
				mob.y = GROUND_ROW * TILE;
				Object[] type = mobType(mob.template);
				mob.maxHp = mob.hp = ((Integer) type[2]).intValue();
				mob.boss = ((Integer) type[1]).intValue() == 1;
				mobs.addElement(mob);
			}
			this.mapMobs.put(new Integer(map), mobs);
		}
		return mobs;
	}

	private static Object[] mobType(int id) {
		for (int i = 0; i < MOB_TYPES.length; i++) {
			if (((Integer) MOB_TYPES[i][3]).intValue() == id) {
				return MOB_TYPES[i];
			}
		}
		return null;
	}

	/**
	 * What the server does on its own once in a while: the walker's step, respawns, each live
	 * mob's shot at the characters within 60 px of it in its map, and every 20th time the beast
	 * notice.
	 */
	public synchronized void tick() throws IOException {
		walk();
		if (++this.ticks % 20 == 0) {
			beastNotice();
		}
		long now = System.currentTimeMillis();
		for (java.util.Enumeration e = this.mapMobs.keys(); e.hasMoreElements();) {
			Integer map = (Integer) e.nextElement();
			Vector mobs = (Vector) this.mapMobs.get(map);
			for (int i = 0; i < mobs.size(); i++) {
				tickMob((Mob) mobs.elementAt(i), map.intValue(), now);
			}
		}
	}

	/** Sends every player the notice that a beast has come, naming the next of BEAST_PLACES. */
	private void beastNotice() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF("Thần thú đã xuất hiện tại " + BEAST_PLACES[this.ticks / 20 % BEAST_PLACES.length]);
		this.log.addElement("beast");
		broadcast(ALL_MAPS, null, SERVER_MESSAGE, bytes);
	}

	private void tickMob(Mob mob, int map, long now) throws IOException {
		if (mob.hp <= 0 && now >= mob.respawnAt) {
			mob.hp = mob.maxHp;
			broadcast(map, null, MOB_INFO, mobData(mob));
		}
		for (int k = 0; mob.hp > 0 && k < this.online.size(); k++) {
			Client c = (Client) this.online.elementAt(k);
			Character ch = c.character;
			if (ch.map == map && ch.hp > 0 && Math.abs(ch.x - mob.x) <= 60) {
				int damage = mob.boss ? 8 : 4;
				ch.hp = Math.max(0, ch.hp - damage);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeInt(mob.id);
				out.writeInt(ch.id);
				out.writeShort(damage);
				out.writeInt(ch.hp);
				broadcast(map, null, MOB_ATTACK, bytes);
				if (ch.hp == 0) {
					this.log.addElement("dies " + ch.name);
					bytes = new ByteArrayOutputStream();
					out = new DataOutputStream(bytes);
					out.writeInt(0);
					out.writeInt(ch.mp);
					c.send(CHAR_HP, bytes);
				}
			}
		}
	}

	private ByteArrayOutputStream mobData(Mob mob) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(mob.id);
		out.writeShort(mob.template);
		out.writeShort(mob.x);
		out.writeShort(mob.y);
		out.writeInt(mob.hp);
		out.writeInt(mob.maxHp);
		out.writeByte(mob.hp > 0 ? 2 : 0);
		return bytes;
	}

	/**
	 * Moves the walker one step (48 px) along the ground, turning at the map's left end and
	 * before the wall, and tells the clients (the walker is in every map).
	 */
	public synchronized void walk() throws IOException {
		int step = (this.walkerDir > 0 ? 48 : -48);
		if (this.walker.x + step < 48 || this.walker.x + step > WALL_COL * TILE - 24) {
			this.walkerDir = -this.walkerDir;
			step = -step;
		}
		this.walker.x += step;
		broadcast(ALL_MAPS, null, PLAYER_MOVE, moveData(this.walker));
	}

	private int walkerDir = 1;

	public int port() {
		return this.server.getLocalPort();
	}

	public void start() {
		Thread t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}

	public void close() throws IOException {
		this.server.close();
	}

	public void run() {
		while (!this.server.isClosed()) {
			try {
				final Socket s = this.server.accept();
				Thread t = new Thread() {
					public void run() {
						serve(s);
					}
				};
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	private void serve(Socket s) {
		Client c = new Client();
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			c.out = new DataOutputStream(s.getOutputStream());
			while (true) {
				byte command = in.readByte();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				handle(c, command, new DataInputStream(new java.io.ByteArrayInputStream(data)));
			}
		} catch (Exception e) {
			if (!(e instanceof IOException)) {
				e.printStackTrace();
			}
		} finally {
			try {
				s.close();
			} catch (IOException ignored) {
			}
			leave(c);
		}
	}

	private synchronized void leave(Client c) {
		if (this.online.removeElement(c)) {
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				new DataOutputStream(bytes).writeInt(c.character.id);
				broadcast(c.character.map, c, PLAYER_REMOVE, bytes);
				sendParty(c.character.map);
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Sends the party list to each player in the map: the characters in it that have not left the
	 * party, the first to enter leading; with fewer than two there is no party (an empty list).
	 */
	private void sendParty(int map) throws IOException {
		Vector members = new Vector();
		for (int i = 0; i < this.online.size(); i++) {
			Client c = (Client) this.online.elementAt(i);
			if (c.character.map == map && !c.character.leftParty) {
				members.addElement(c.character);
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(members.size() < 2 ? 0 : members.size());
		for (int i = 0; members.size() >= 2 && i < members.size(); i++) {
			out.writeInt(((Character) members.elementAt(i)).id);
			out.writeUTF(((Character) members.elementAt(i)).name);
		}
		ByteArrayOutputStream none = new ByteArrayOutputStream();
		none.write(0);
		for (int i = 0; i < this.online.size(); i++) {
			Client c = (Client) this.online.elementAt(i);
			if (c.character.map == map) {
				c.send(PARTY, c.character.leftParty ? none : bytes);
			}
		}
	}

	/** One connected client. */
	final class Client {
		DataOutputStream out;
		String account;
		Character character;

		synchronized void send(int command, ByteArrayOutputStream data) throws IOException {
			byte[] bytes = data.toByteArray();
			out.writeByte(command);
			out.writeInt(bytes.length);
			out.write(bytes);
			out.flush();
		}
	}

	private synchronized void handle(Client c, byte command, DataInputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		switch (command) {
		case LOGIN: {
			String user = in.readUTF();
			String pass = in.readUTF();
			in.readUTF();
			this.log.addElement("login " + user);
			String known = (String) this.passwords.get(user);
			if (known == null) {
				this.passwords.put(user, pass);
			} else if (!known.equals(pass)) {
				out.writeUTF("Sai mật khẩu");
				c.send(SERVER_MESSAGE, bytes);
				return;
			}
			c.account = user;
			Character ch = (Character) this.characters.get(user);
			if (ch == null) {
				c.send(NO_CHARACTER, bytes);
			} else {
				enter(c, ch);
			}
			return;
		}
		case CREATE_CHAR: {
			String name = in.readUTF();
			int gender = in.readByte();
			int head = in.readShort();
			this.log.addElement("create " + name + " " + gender + " " + head);
			if (c.account == null) {
				return;
			}
			if (name.trim().length() == 0 || nameTaken(name)) {
				out.writeUTF("Tên không hợp lệ");
				c.send(SERVER_MESSAGE, bytes);
				return;
			}
			Character ch = new Character();
			ch.id = this.nextId++;
			ch.name = name;
			ch.gender = gender;
			ch.head = head;
			this.characters.put(c.account, ch);
			enter(c, ch);
			return;
		}
		case MOVE: {
			if (c.character == null) {
				return;
			}
			c.character.x = in.readShort();
			c.character.y = in.readShort();
			this.log.addElement("move " + c.character.name + " " + c.character.x + " " + c.character.y);
			broadcast(c.character.map, c, PLAYER_MOVE, moveData(c.character));
			return;
		}
		case ATTACK: {
			if (c.character == null) {
				return;
			}
			int skill = in.readShort();
			in.readByte();
			int n = in.readByte();
			for (int i = 0; i < n; i++) {
				int id = in.readInt();
				this.log.addElement("attack " + c.character.name + " " + skill + " " + id);
				Vector mobs = mobsOf(c.character.map);
				for (int k = 0; k < mobs.size(); k++) {
					Mob mob = (Mob) mobs.elementAt(k);
					if (mob.id == id && mob.hp > 0) {
						hit(mob, c.character.map, 10 + c.character.level * 5);
						if (mob.hp == 0) {
							deed(c, DEED_KILL, mob.template, c.character.map);
						}
					}
				}
			}
			return;
		}
		case SORT_BAG:
		case SORT_BOX:
			if (c.character != null) {
				sort(command == SORT_BAG ? c.character.bag : c.character.box);
				c.send(BAG, bagData(c.character));
			}
			return;
		case BAG_TO_BOX:
		case BOX_TO_BAG: {
			if (c.character == null) {
				return;
			}
			int from = in.readUnsignedByte();
			int[][] src = command == BAG_TO_BOX ? c.character.bag : c.character.box;
			int[][] dst = command == BAG_TO_BOX ? c.character.box : c.character.bag;
			int to = place(dst, src[from]);
			this.log.addElement("move item " + from + " " + to);
			if (src[from] == null || to < 0) {
				return;
			}
			if (dst[to] == null) {
				dst[to] = src[from];
			} else {
				dst[to][1] += src[from][1];
			}
			src[from] = null;
			out.writeByte(from);
			out.writeByte(to);
			c.send(command == BAG_TO_BOX ? ITEM_BAG_TO_BOX : ITEM_BOX_TO_BAG, bytes);
			return;
		}
		case USE_ITEM: {
			int slot = in.readUnsignedByte();
			int[] item = c.character == null ? null : c.character.bag[slot];
			if (item == null) {
				return;
			}
			deed(c, DEED_USE, 0, 0);
			int type = ((Integer) ITEM_TYPES[item[0]][2]).intValue();
			if (type == 16 || type == 17) {
				Character ch = c.character;
				if (type == 16) {
					ch.hp = Math.min(ch.maxHp, ch.hp + 50);
				} else {
					ch.mp = Math.min(ch.maxMp, ch.mp + 30);
				}
				if (--item[1] == 0) {
					ch.bag[slot] = null;
				}
				record(ch, 3, 1);
				this.log.addElement("use " + ITEM_TYPES[item[0]][1]);
				out.writeInt(ch.hp);
				out.writeInt(ch.mp);
				c.send(CHAR_HP, bytes);
				c.send(BAG, bagData(ch));
				bytes = new ByteArrayOutputStream();
				new DataOutputStream(bytes).writeUTF("Dùng " + ITEM_TYPES[item[0]][1]);
				c.send(SERVER_MESSAGE, bytes);
			}
			return;
		}
		case EQUIP: {
			int slot = in.readUnsignedByte();
			Character ch = c.character;
			int[] item = ch == null ? null : ch.bag[slot];
			if (item == null) {
				return;
			}
			int type = ((Integer) ITEM_TYPES[item[0]][2]).intValue();
			if (type >= 0 && type < 16) {
				ch.bag[slot] = ch.body[type];
				ch.body[type] = item;
				this.log.addElement("equip " + ITEM_TYPES[item[0]][1]);
				c.send(BAG, bagData(ch));
			}
			return;
		}
		case UNEQUIP: {
			int slot = in.readUnsignedByte();
			Character ch = c.character;
			int to = ch == null ? -1 : place(ch.bag, null);
			if (to < 0 || ch.body[slot] == null) {
				return;
			}
			ch.bag[to] = ch.body[slot];
			ch.body[slot] = null;
			this.log.addElement("unequip " + slot);
			out.writeByte(4);
			out.writeInt(ch.maxHp);
			out.writeInt(ch.maxMp);
			out.writeShort(0);
			out.writeShort(0);
			out.writeByte(slot);
			out.writeByte(to);
			out.writeShort(ch.head);
			c.send(ITEM_UNEQUIP, bytes);
			return;
		}
		case PICK_ITEM: {
			Integer id = new Integer(in.readInt());
			int[] drop = (int[]) this.drops.get(id);
			int to = drop == null || c.character == null ? -1 : place(c.character.bag, new int[] { drop[0], 1 });
			if (to < 0) {
				return;
			}
			this.drops.remove(id);
			if (c.character.bag[to] == null) {
				c.character.bag[to] = new int[] { drop[0], 1 };
			} else {
				c.character.bag[to][1]++;
			}
			this.log.addElement("pick " + c.character.name + " " + ITEM_TYPES[drop[0]][1]);
			record(c.character, 2, 1);
			out.writeInt(id.intValue());
			broadcast(c.character.map, null, ITEM_REMOVE, bytes);
			c.send(BAG, bagData(c.character));
			return;
		}
		case BUY_ITEM: {
			in.readByte();
			int template = in.readShort();
			int quantity = in.readByte();
			if (c.character == null || template < 0 || template >= ITEM_TYPES.length) {
				return;
			}
			int to = place(c.character.bag, new int[] { template, quantity });
			if (to < 0) {
				return;
			}
			if (c.character.bag[to] == null) {
				c.character.bag[to] = new int[] { template, quantity };
			} else {
				c.character.bag[to][1] += quantity;
			}
			this.log.addElement("buy " + ITEM_TYPES[template][1] + " " + quantity);
			record(c.character, 4, quantity);
			c.send(BAG, bagData(c.character));
			return;
		}
		case CHANGE_MAP: {
			if (c.character == null) {
				return;
			}
			leave(c);
			c.character.map = in.readShort();
			c.character.zone = Math.max(0, (int) in.readByte());
			this.log.addElement("map " + c.character.map + " " + c.character.zone);
			enter(c, c.character);
			deed(c, DEED_ARRIVE, c.character.map, 0);
			return;
		}
		case SELECT_MENU:
		case CONFIRM_MENU:
		case ACTION: {
			if (c.character == null) {
				return;
			}
			int npc = in.readByte();
			int option = in.readByte();
			this.log.addElement((command == SELECT_MENU ? "menu " : command == CONFIRM_MENU ? "confirm " : "action ") + npc + " " + option);
			Character ch = c.character;
			if (command == SELECT_MENU) {
				ch.menuNpc = npc;
				if (npc == 0 && option == 0) {
					deed(c, DEED_TALK, 0, 0);
				}
			} else if (command == ACTION) {
				deed(c, DEED_ACTION, ch.menuNpc, npc);
			} else if (npc == 0 && option == 0 && !ch.onQuest) {
				ch.onQuest = ch.taskId < QUESTS.length;
				ch.step = 0;
			} else if (npc == 0 && option == 0 && ch.step >= QUESTS[ch.taskId].length) {
				ch.onQuest = false;
				ch.taskId++;
				this.log.addElement("task " + ch.taskId);
			} else if (npc == 0) {
				deed(c, DEED_CONFIRM, 0, 0);
			}
			c.send(QUEST, questData(ch));
			return;
		}
		case CLAIM_REWARD:
		case LEAVE_PARTY:
			if (c.character != null) {
				this.log.addElement((command == CLAIM_REWARD ? "reward " : "leave party ") + c.character.name);
				out.writeUTF(command == CLAIM_REWARD ? "Nhận thưởng" : "Rời nhóm");
				c.send(SERVER_MESSAGE, bytes);
				if (command == LEAVE_PARTY) {
					c.character.leftParty = true;
					sendParty(c.character.map);
				}
			}
			return;
		case SELECT_SKILL:
			if (c.character != null) {
				this.log.addElement("skill " + c.character.name + " " + in.readShort());
			}
			return;
		case USE_SKILL:
		case CAST_BUFF:
			if (c.character != null) {
				this.log.addElement("buff " + c.character.name + (command == CAST_BUFF ? " " + in.readInt() : ""));
			}
			return;
		case RESPAWN: {
			if (c.character == null) {
				return;
			}
			c.character.hp = c.character.maxHp;
			this.log.addElement("respawn " + c.character.name);
			out.writeInt(c.character.hp);
			out.writeInt(c.character.mp);
			c.send(CHAR_HP, bytes);
			return;
		}
		case CLAN_INFO_REQUEST: {
			StringBuffer lines = new StringBuffer();
			for (int i = 0; i < this.clanLog.size(); i++) {
				lines.append(this.clanLog.elementAt(i)).append('\n');
			}
			out.writeUTF("Bang (" + this.online.size() + " người)");
			out.writeUTF(lines.toString());
			c.send(CLAN_INFO, bytes);
			return;
		}
		case CHAT: {
			if (c.character == null) {
				return;
			}
			String text = in.readUTF();
			this.log.addElement("chat " + c.character.name + " " + text);
			out.writeInt(c.character.id);
			out.writeUTF(c.character.name);
			out.writeUTF(text);
			broadcast(c.character.map, null, CHAT_TO_MAP, bytes);
			return;
		}
		}
	}

	/**
	 * The quest: task id, step, step count (its deeds and the hand-in; 0: no quest taken), the
	 * quest Npc's map and type.
	 */
	private ByteArrayOutputStream questData(Character ch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(ch.taskId);
		out.writeByte(ch.step);
		out.writeByte(ch.onQuest ? QUESTS[ch.taskId].length + 1 : 0);
		out.writeByte(HOME_MAP);
		out.writeByte(0);
		return bytes;
	}

	/**
	 * Moves the character's quest on a step when the deed is the one its step asks for (values a
	 * and b as in QUESTS), and tells it.
	 */
	private void deed(Client c, int kind, int a, int b) throws IOException {
		Character ch = c.character;
		if (!ch.onQuest || ch.step >= QUESTS[ch.taskId].length) {
			return;
		}
		int[] d = QUESTS[ch.taskId][ch.step];
		if (d[0] == kind && (d.length < 2 || d[1] == a || d[1] == -1) && (d.length < 3 || d[2] == b)) {
			ch.step++;
			this.log.addElement("step " + ch.taskId + " " + ch.step);
			c.send(QUEST, questData(ch));
		}
	}

	/** Adds a clan log line: who, what (2 received, 3 spent, 4 paid), how much, when. */
	private void record(Character ch, int type, int amount) {
		java.util.Calendar now = java.util.Calendar.getInstance();
		int m = now.get(java.util.Calendar.MINUTE);
		this.clanLog.addElement(ch.name + "," + type + "," + amount + "," + now.get(java.util.Calendar.HOUR_OF_DAY) + ":"
				+ (m < 10 ? "0" : "") + m);
	}

	/** The slot an item goes to: a stack of the same kind, else the first empty slot, else -1. */
	private static int place(int[][] slots, int[] item) {
		if (item != null && ((Boolean) ITEM_TYPES[item[0]][4]).booleanValue()) {
			for (int i = 0; i < slots.length; i++) {
				if (slots[i] != null && slots[i][0] == item[0]) {
					return i;
				}
			}
		}
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/** Merges the stacks of one kind, then closes the gaps. */
	private static void sort(int[][] slots) {
		for (int i = 0; i < slots.length; i++) {
			for (int j = i + 1; slots[i] != null && j < slots.length; j++) {
				if (slots[j] != null && slots[j][0] == slots[i][0] && ((Boolean) ITEM_TYPES[slots[i][0]][4]).booleanValue()) {
					slots[i][1] += slots[j][1];
					slots[j] = null;
				}
			}
		}
		int k = 0;
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				int[] item = slots[i];
				slots[i] = null;
				slots[k++] = item;
			}
		}
	}

	/** Bag, box and body: per part the count of filled slots, then slot, template, quantity. */
	private ByteArrayOutputStream bagData(Character ch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[][][] parts = { ch.bag, ch.box, ch.body };
		for (int p = 0; p < parts.length; p++) {
			int n = 0;
			for (int i = 0; i < parts[p].length; i++) {
				n += parts[p][i] != null ? 1 : 0;
			}
			out.writeByte(n);
			for (int i = 0; i < parts[p].length; i++) {
				if (parts[p][i] != null) {
					out.writeByte(i);
					out.writeShort(parts[p][i][0]);
					out.writeInt(parts[p][i][1]);
				}
			}
		}
		return bytes;
	}

	/** Takes the damage from the mob; a mob that dies drops an item and comes back later. */
	private void hit(Mob mob, int map, int damage) throws IOException {
		mob.hp = Math.max(0, mob.hp - damage);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(mob.id);
		out.writeInt(mob.hp);
		broadcast(map, null, MOB_HP, bytes);
		if (mob.hp == 0) {
			mob.respawnAt = System.currentTimeMillis() + this.respawnDelay;
			this.log.addElement("dies " + mob.id);
			bytes = new ByteArrayOutputStream();
			out = new DataOutputStream(bytes);
			int template = mob.template == 0 ? 2 : 0;
			this.drops.put(new Integer(this.nextDrop), new int[] { template, mob.x, mob.y });
			out.writeInt(this.nextDrop++);
			out.writeShort(template);
			out.writeShort(mob.x);
			out.writeShort(mob.y);
			broadcast(map, null, ITEM_DROP, bytes);
		}
	}

	private ByteArrayOutputStream moveData(Character ch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(ch.id);
		out.writeShort(ch.x);
		out.writeShort(ch.y);
		return bytes;
	}

	/** Sends to every client in the map (ALL_MAPS: in any map) but one (null: to all). */
	private void broadcast(int map, Client except, int command, ByteArrayOutputStream data) throws IOException {
		for (int i = 0; i < this.online.size(); i++) {
			Client other = (Client) this.online.elementAt(i);
			if (other != except && (map == ALL_MAPS || other.character.map == map)) {
				other.send(command, data);
			}
		}
	}

	/**
	 * Puts the character in the map: its own data, the Npc types, the map, the Npc, the other
	 * characters; and tells the others it came.
	 */
	private void enter(Client c, Character ch) throws IOException {
		leave(c);
		c.character = ch;
		c.send(CHAR_INFO, charData(ch));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(NPC_NAMES.length);
		for (int i = 0; i < NPC_NAMES.length; i++) {
			out.writeUTF(NPC_NAMES[i]);
			out.writeByte(2);
			out.writeUTF("Nói chuyện");
			out.writeUTF("Nhiệm vụ");
			out.writeByte(2);
			out.writeShort(28);
			out.writeShort(9);
			out.writeShort(10);
		}
		c.send(NPC_TYPES, bytes);
		c.send(QUEST, questData(ch));
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeByte(MOB_TYPES.length);
		out.writeByte(((Integer) MOB_TYPES[MOB_TYPES.length - 1][3]).intValue() + 1);
		for (int i = 0; i < MOB_TYPES.length; i++) {
			out.writeByte(((Integer) MOB_TYPES[i][3]).intValue());
			out.writeUTF((String) MOB_TYPES[i][0]);
			out.writeByte(((Integer) MOB_TYPES[i][1]).intValue());
			out.writeInt(((Integer) MOB_TYPES[i][2]).intValue());
		}
		c.send(MOB_TEMPLATES, bytes);
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeShort(ITEM_TYPES.length);
		for (int i = 0; i < ITEM_TYPES.length; i++) {
			out.writeShort(((Integer) ITEM_TYPES[i][0]).intValue());
			out.writeUTF((String) ITEM_TYPES[i][1]);
			out.writeByte(((Integer) ITEM_TYPES[i][2]).intValue());
			out.writeByte(((Integer) ITEM_TYPES[i][3]).intValue());
			out.writeBoolean(((Boolean) ITEM_TYPES[i][4]).booleanValue());
			out.writeShort(((Integer) ITEM_TYPES[i][5]).intValue());
		}
		c.send(ITEM_TEMPLATES, bytes);
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(1);
		out.writeUTF("Chém");
		out.writeByte(1);
		out.writeShort(60);
		out.writeShort(30);
		out.writeByte(1);
		out.writeInt(500);
		out.writeShort(0);
		c.send(SKILLS, bytes);
		c.send(MAP, mapData(ch));
		c.send(BAG, bagData(ch));
		Vector mobs = mobsOf(ch.map);
		for (int i = 0; i < mobs.size(); i++) {
			Mob mob = (Mob) mobs.elementAt(i);
			if (mob.hp > 0) {
				c.send(MOB_INFO, mobData(mob));
			}
		}
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeShort(200);
		out.writeShort(GROUND_ROW * TILE);
		c.send(NPC_INFO, bytes);
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		out.writeByte(NPC_NAMES.length - 1);
		out.writeShort(60);
		out.writeShort(GROUND_ROW * TILE);
		c.send(NPC_INFO, bytes);
		c.send(PLAYER_INFO, charData(this.walker));
		for (int i = 0; i < this.online.size(); i++) {
			if (((Client) this.online.elementAt(i)).character.map == ch.map) {
				c.send(PLAYER_INFO, charData(((Client) this.online.elementAt(i)).character));
			}
		}
		broadcast(ch.map, null, PLAYER_INFO, charData(ch));
		this.online.addElement(c);
		ch.leftParty = false;
		sendParty(ch.map);
		bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeUTF("Chào mừng " + ch.name + " đến với làng");
		c.send(SERVER_MESSAGE, bytes);
	}

	/**
	 * The character's map: ground along row GROUND_ROW and below, a ledge two tiles above it (a
	 * jump reaches it), a wall three tiles high at WALL_COL; no zones; two decorations (tile
	 * column, row, image key) on the ground.
	 */
	private ByteArrayOutputStream mapData(Character ch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(ch.map);
		out.writeByte(ch.zone);
		out.writeByte(0);
		out.writeShort(COLS);
		out.writeShort(ROWS);
		for (int r = 0; r < ROWS; r++) {
			for (int col = 0; col < COLS; col++) {
				boolean ground = r >= GROUND_ROW || (r == GROUND_ROW - 2 && col >= 12 && col < 18);
				boolean wall = col == WALL_COL && r < GROUND_ROW && r >= GROUND_ROW - 3;
				out.writeShort(ground ? 2 : wall ? 4 | 8 : 0);
			}
		}
		out.writeByte(0);
		out.writeByte(2);
		out.writeByte(3);
		out.writeByte(GROUND_ROW - 1);
		out.writeShort(1);
		out.writeByte(25);
		out.writeByte(GROUND_ROW - 1);
		out.writeShort(2);
		return bytes;
	}

	private boolean nameTaken(String name) {
		for (java.util.Enumeration e = this.characters.elements(); e.hasMoreElements();) {
			if (((Character) e.nextElement()).name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * id, name, gender, head, body, leg, level, HP, max HP, MP, max MP, x, y, speed, class, bag
	 * and box sizes.
	 */
	private ByteArrayOutputStream charData(Character ch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(ch.id);
		out.writeUTF(ch.name);
		out.writeByte(ch.gender);
		out.writeShort(ch.head);
		out.writeShort(ch.gender == 0 ? 9 : 0);
		out.writeShort(ch.gender == 0 ? 10 : 1);
		out.writeByte(ch.level);
		out.writeInt(ch.hp);
		out.writeInt(ch.maxHp);
		out.writeInt(ch.mp);
		out.writeInt(ch.maxMp);
		out.writeShort(ch.x);
		out.writeShort(ch.y);
		out.writeByte(4);
		out.writeByte(0);
		out.writeByte(20);
		out.writeByte(20);
		return bytes;
	}

	public static void main(String[] args) throws IOException {
		String p = args.length > 0 ? args[0] : System.getProperty("game.port", "19128");
		GameServer s = new GameServer(Integer.parseInt(p));
		System.out.println("game server stand-in on 127.0.0.1:" + s.port());
		s.start();
		while (true) {
			try {
				Thread.sleep(1500);
				s.tick();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
