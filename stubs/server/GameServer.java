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
	// answers
	public static final byte SERVER_MESSAGE = 10;
	public static final byte NO_CHARACTER = 11;
	public static final byte CHAR_INFO = 12;

	/** A character as the server keeps it. */
	public static final class Character {
		public int id;
		public String name;
		public int gender;
		public int head;
	}

	public final Hashtable passwords = new Hashtable();
	public final Hashtable characters = new Hashtable();
	public final Vector log = new Vector();
	private final ServerSocket server;
	private int nextId = 1;

	public GameServer(int port) throws IOException {
		this.server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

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
		} catch (IOException e) {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	/** One connected client. */
	final class Client {
		DataOutputStream out;
		String account;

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
				sendCharInfo(c, ch);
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
			sendCharInfo(c, ch);
			return;
		}
		}
	}

	private boolean nameTaken(String name) {
		for (java.util.Enumeration e = this.characters.elements(); e.hasMoreElements();) {
			if (((Character) e.nextElement()).name.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	private void sendCharInfo(Client c, Character ch) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(ch.id);
		out.writeUTF(ch.name);
		out.writeByte(ch.gender);
		out.writeShort(ch.head);
		c.send(CHAR_INFO, bytes);
	}

	public static void main(String[] args) throws IOException {
		String p = args.length > 0 ? args[0] : System.getProperty("game.port", "19128");
		GameServer s = new GameServer(Integer.parseInt(p));
		System.out.println("game server stand-in on 127.0.0.1:" + s.port());
		s.run();
	}
}
