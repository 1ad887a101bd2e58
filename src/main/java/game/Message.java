package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message of the game's protocol: a command byte and its data. A request is written through
 * writer(); a message from the server is read through reader().
 */
public final class Message {
	public byte command;
	private ByteArrayOutputStream out;
	private DataOutputStream writer;
	private DataInputStream reader;

	public Message(int command) {
		// Only the low 8 bits of the command are kept.
		this.command = (byte) command;
		this.out = new ByteArrayOutputStream();
		this.writer = new DataOutputStream(this.out);
	}

	/**
	 * A message built this way has no writer or output buffer. writer() returns null, and
	 * getData() only works on messages built with Message(int).
	 */
	public Message(byte command, byte[] data) {
		this.command = command;
		this.reader = new DataInputStream(new ByteArrayInputStream(data));
	}

	public final DataOutputStream writer() {
		return this.writer;
	}

	public final DataInputStream reader() {
		return this.reader;
	}

	public final byte[] getData() {
		return this.out.toByteArray();
	}
}
