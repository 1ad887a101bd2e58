/*
 * Keeps one byte array as record 1 of a named record store. saveData creates the store if needed
 * and then adds or overwrites that record, loadData reads it back, and both close the store in
 * finally.
 */
package game;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one byte array under a name in the phone's record store.
 */
public final class Rms {
	public static byte[] loadData(String name) {
		RecordStore rs = null;
		try {
			// Opening without create fails on a missing store, so any failure here gives null.
			rs = RecordStore.openRecordStore(name, false);
			return rs.getRecord(1);
		} catch (Exception e) {
			return null;
		} finally {
			close(rs);
		}
	}

	public static void saveData(String name, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			close(rs);
		}
	}

	private static void close(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception e) {
		}
	}
}
