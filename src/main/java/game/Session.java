/*
 * Holds one socket to a server on this machine, shared through getInstance. sendMessage connects
 * on first use and writes each frame as a command byte, an int length and the data. A thread
 * started by connect reads frames the same way and passes each one to MessageHandler.onMessage. An
 * I/O failure on either side closes the socket and calls MessageHandler.onDisconnected. close
 * clears connected, which ends the reader loop.
 */
package game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * The connection to the game's server. A message travels as its command byte, an int length and
 * its data; a reader thread hands each message from the server to MessageHandler.
 */
public final class Session implements Runnable {
	private static Session instance;
	private SocketConnection socket;
	private DataInputStream in;
	private DataOutputStream out;
	public boolean connected;

	public static Session getInstance() {
		if (instance == null) {
			instance = new Session();
		}
		return instance;
	}

	/**
	 * The server's address: this machine, at the port of the setting game.port.
	 */
	public static String address() {
		String port = System.getProperty("game.port");
		// Uses port 19128 when game.port is unset or empty.
		return "socket://127.0.0.1:" + (port == null || port.length() == 0 ? "19128" : port);
	}

	public final synchronized void connect() throws IOException {
		if (this.connected) {
			return;
		}
		this.socket = (SocketConnection) Connector.open(address());
		this.in = this.socket.openDataInputStream();
		this.out = this.socket.openDataOutputStream();
		this.connected = true;
		// The reader starts only after the streams and connected are set, because run copies in
		// and loops on connected.
		new Thread(this).start();
	}

	public final synchronized void sendMessage(Message m) {
		try {
			connect();
			byte[] data = m.getData();
			this.out.writeByte(m.command);
			this.out.writeInt(data.length);
			this.out.write(data);
			this.out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			close();
			MessageHandler.getInstance().onDisconnected();
		}
	}

	public final void run() {
		DataInputStream input = this.in;
		try {
			while (this.connected) {
				byte command = input.readByte();
				// The length is read first and exactly that many bytes are allocated; readFully
				// blocks until all of them arrive, which keeps frames aligned.
				byte[] data = new byte[input.readInt()];
				input.readFully(data);
				MessageHandler.getInstance().onMessage(new Message(command, data));
			}
		} catch (Exception e) {
			// A reader ended by close, or one whose stream a reconnect has replaced, exits quietly
			// and leaves the newer connection open.
			if (this.connected && this.in == input) {
				close();
				MessageHandler.getInstance().onDisconnected();
			}
		}
	}

	public final synchronized void close() {
		this.connected = false;
		try {
			if (this.socket != null) {
				this.in.close();
				this.out.close();
				this.socket.close();
			}
		} catch (IOException e) {
		}
		this.socket = null;
	}

	public static void cinitclone() {
		InitTracker.mark(29);
	}

	public static void clears() {
		instance = null;
	}

	static {
		Static.regClass(29);
		cinitclone();
	}
}
