/*
 * Keeps a list of name strings saved in one record. load reads a count followed by that many UTF
 * strings, and save writes the same layout back. Each add, remove or clearAll rewrites the whole
 * record at once. The static initializer loads the list when the class loads. release and clears
 * set the list to null, so load must run again before any other call.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class SavedNames {
	
	private static ObjectList entries;
	static {
		Static.regClass(45);
		cinitclone();
	}

	public static void load(){
		entries = new ObjectList();
		entries.removeAllElements();
		
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(RecordStorage.load("V6PKS"));
			DataInputStream dis = new DataInputStream(bais);
			int n = dis.readInt();
			for(int i = 0; i < n ; i++){
				entries.addElement(dis.readUTF()); 
			}
			dis.close();
			bais.close();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

    public static void cinitclone()
    {
        InitTracker.mark(41);
		SavedNames.load();
    }

	private static void save (){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(entries.size());
			for(int i = 0; i < entries.size(); i++) dos.writeUTF((String)entries.elementAt(i));
			dos.flush();
			baos.flush();
			RecordStorage.save("V6PKS", baos.toByteArray());
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public static ObjectList toDisplayList(){
		ObjectList playerNameList = new ObjectList();
		for (int i =0; i < entries.size();i++){
			// Numbers start at 0, giving entries like "0. name".
			playerNameList.addElement(String.valueOf(i)+ ". " + (String)entries.elementAt(i));
		}
		return playerNameList;
	}

	public static void add(String pname){ 
		
		// Duplicates are ignored and do not trigger a save.
		if(!entries.contains(pname)){
			entries.addElement(pname);
			SavedNames.save();
		}
	}

	public static void remove(String pName){
		if(entries.contains(pName)){
			entries.removeElement(pName);
			SavedNames.save();
		}
	}
	
	public static void clearAll(){
		entries.removeAllElements();
		SavedNames.save();
	}

	public static boolean contains(String name){
		return entries.contains(name);
	}

	public static void release(){
		entries = null;
	}

    public static void clears()
    {
        entries = null;
    }
}
