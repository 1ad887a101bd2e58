/*
 * Keeps a persistent list of distinct strings in one record-store entry. load reads it at class
 * initialization, and add, remove and clearAll each change the in-memory list and then rewrite the
 * whole record through save.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class NameList {
   private static ElementList names;

   public static void load() {
      names = new ElementList();
      names.removeAllElements();

      try {
         ByteArrayInputStream bais = new ByteArrayInputStream(RecordStorage.load("V6PKS"));
         DataInputStream dis = new DataInputStream(bais);
         // Record layout: an int count followed by that many UTF strings, the same order save
         // writes.
         int size = dis.readInt();

         for (int i = 0; i < size; ++i) {
            names.addElement(dis.readUTF());
         }

         dis.close();
         bais.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private static void save() {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bos);

      try {
         dos.writeInt(names.size());

         for (int i = 0; i < names.size(); ++i) {
            dos.writeUTF((String) names.elementAt(i));
         }

         dos.flush();
         bos.flush();
         RecordStorage.save("V6PKS", bos.toByteArray());
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static ElementList toDisplayList() {
      ElementList display = new ElementList();

      for (int i = 0; i < names.size(); ++i) {
         // Numbering starts at 0, so the first entry shows as "0. name".
         display.addElement(i + ". " + (String) names.elementAt(i));
      }

      return display;
   }

   public static void add(String name) {
      // Duplicates are ignored and skip the save, so the list holds each string at most once.
      if (!names.contains(name)) {
         names.addElement(name);
         save();
      }
   }

   public static void remove(String name) {
      if (names.contains(name)) {
         names.removeElement(name);
         save();
      }
   }

   public static void clearAll() {
      names.removeAllElements();
      save();
   }

   public static boolean contains(String name) {
      return names.contains(name);
   }

   public static void releaseList() {
      // After this, every other method fails on the null list until load runs again.
      names = null;
   }

   public static void clears() {
      names = null;
   }

   static {
      Static.regClass(45);
      NameList.cinitclone();
   }

   public static void cinitclone() {
      InitProgress.report(41);
      load();
   }
}
