package game;

import java.io.IOException;

/**
 * One method for each request the game sends to the server.
 */
public final class Service {
	public static final byte LOGIN = 1;
	public static final byte CREATE_CHAR = 2;

	private static Service instance;

	public static Service getInstance() {
		if (instance == null) {
			instance = new Service();
		}
		return instance;
	}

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
			m.writer().writeByte(gender);
			m.writer().writeShort(head);
			Session.getInstance().sendMessage(m);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void disconnect() {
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
