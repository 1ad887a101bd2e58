/*
 * Keeps a persisted list of unique strings in record storage. load reads an int count followed by
 * that many UTF strings. Each successful add or remove, and every clearAll, rewrites the whole
 * list in the same format through save. The static initializer loads the list on first use, so the
 * other methods expect entries to be non-null; release and clears set it to null until load runs
 * again.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class NameListStore {
    /**
     * Shared by every method; null after release or clears.
     */
    private static ObjectList entries;

    static {
        Static.regClass(45);
        cinitclone();
    }

    public static void load() {
        // A fresh list is created before reading, so a failed read still leaves an empty or partly
        // filled list rather than null.
        entries = new ObjectList();
        entries.removeAllElements();
        try {
            ByteArrayInputStream input = new ByteArrayInputStream(Rms.loadData("V6PKS"));
            DataInputStream dataInput;
            int count = (dataInput = new DataInputStream(input)).readInt();

            for (int i = 0; i < count; ++i) {
                entries.addElement(dataInput.readUTF());
            }

            dataInput.close();
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cinitclone() {
        InitTracker.mark(41);
        load();
    }

    private static void save() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        DataOutputStream dataOutput = new DataOutputStream(output);

        try {
            dataOutput.writeInt(entries.size());

            for (int i = 0; i < entries.size(); ++i) {
                dataOutput.writeUTF((String) entries.elementAt(i));
            }

            dataOutput.flush();
            output.flush();
            Rms.saveData("V6PKS", output.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefixes each entry with its zero-based position, e.g. a second entry "abc" becomes "1.
     * abc".
     */
    public static ObjectList listNumbered() {
        ObjectList numbered = new ObjectList();

        for (int i = 0; i < entries.size(); ++i) {
            numbered.addElement(String.valueOf(i) + ". " + (String) entries.elementAt(i));
        }

        return numbered;
    }

    public static void add(String entry) {
        // Duplicates are ignored and nothing is written, which keeps entries unique.
        if (!entries.contains(entry)) {
            entries.addElement(entry);
            save();
        }

    }

    public static void remove(String entry) {
        // Removing an absent entry skips the write.
        if (entries.contains(entry)) {
            entries.removeElement(entry);
            save();
        }

    }

    public static void clearAll() {
        entries.removeAllElements();
        save();
    }

    public static boolean contains(String entry) {
        return entries.contains(entry);
    }

    public static void release() {
        entries = null;
    }

	public static void clears() {
		entries = null;
	}

}
