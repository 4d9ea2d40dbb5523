/*
 * Wraps jar resources in data streams and runs one-shot operations on MIDP record stores. Each
 * record method opens the named store, does a single read, append or overwrite, and closes it in a
 * finally block, so no store stays open between calls. Any exception is caught and dropped, so
 * callers see null from a failed read and no sign of a failed write.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/**
 * Opens the resources in the jar and keeps the records of the MIDP record
 * stores.
 */
public final class ResourceStore {

    /** Returns a stream on a resource in the jar, or null where there is none. */
    public static final DataInputStream openStream(String path) {
        InputStream stream = ResourceStore.class.getResourceAsStream(path);
        if (stream == null) {
            return null;
        }
        return new DataInputStream(stream);
    }

    public static final boolean exists(String store) {
        // listRecordStores gives null when the suite owns no stores, which counts here as the
        // store not existing.
        String[] names = RecordStore.listRecordStores();
        if (names != null) {
            for (int i = 0; i < names.length; ++i) {
                if (names[i].equals(store)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static final void createStore(String store) {
        try {
            // Opening with create set to true makes the store if it is absent, and closing at once
            // leaves it present but empty.
            RecordStore.openRecordStore(store, true).closeRecordStore();
        } catch (Exception ex) {
        }
    }

    public static final byte[] readRecord(String store, int id) {
        byte[] data = null;
        try {
            // Opening with false throws for a missing store, and the catch then leaves data null,
            // as it does for an unknown id.
            RecordStore recordStore = RecordStore.openRecordStore(store, false);
            try {
                data = recordStore.getRecord(id);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
        }
        return data;
    }

    public static final void addRecord(String store, byte[] data) {
        try {
            // Unlike setRecord, this creates the store when it is absent; the new record takes the
            // store's next id.
            RecordStore recordStore = RecordStore.openRecordStore(store, true);
            try {
                recordStore.addRecord(data, 0, data.length);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }

    public static final void setRecord(String store, int id, byte[] data) {
        try {
            // The store is not created here, and only an existing record id can be overwritten.
            RecordStore recordStore = RecordStore.openRecordStore(store, false);
            try {
                recordStore.setRecord(id, data, 0, data.length);
            } finally {
                recordStore.closeRecordStore();
            }
        } catch (Exception ex) {
        }
    }
}
