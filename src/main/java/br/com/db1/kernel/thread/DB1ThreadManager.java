package br.com.db1.kernel.thread;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Utility class to manage threaded instances.
 * 
 */
public class DB1ThreadManager {

    /**
     * Singleton instance
     */
    private final static DB1ThreadManager instance = new DB1ThreadManager();

    /**
     * Map of threads being managed
     */
    private Map<String, DB1ThreadListener> threads = Collections.synchronizedMap(new HashMap<String, DB1ThreadListener>());

    /**
     * Retrieves the single instance of the class. The DB1ThreadManager follows
     * the Singleton pattern.
     * 
     * @return DB1ThreadManager instance.
     */
    public static DB1ThreadManager getInstance() {
        // The instance is created once when the class loads, so every caller in the same class
        // loader shares one map of threads.
        return instance;
    }

    /**
     * Run a thread.
     * 
     * @param thread
     *            thread to run.
     * @return thread running.
     */
    public DB1ThreadListener run(DB1ThreadListener thread) {
        if (thread != null) {
            // Runs synchronously on the caller's thread, and the thread is not stored, so the
            // key-based methods cannot see it.
            thread.run();
            return thread;
        } else {
            return null;
        }
    }

    /**
     * Activate a thread and store it.
     * 
     * @param thread
     *            thread to be executed.
     * @return threads key previously stored.
     */
    public String init(DB1ThreadListener thread) {
        String key = UUID.randomUUID().toString();
        // The entry is stored before start, so the key is valid as soon as the task begins. The
        // thread must not be null.
        threads.put(key, thread);
        thread.start();
        return key;
    }

    /**
     * Indicates whether the thread is active.
     * 
     * @param threadKey
     *            key of the thread whose status is desired.
     * @return true if the thread is active, or false if not.
     */
    public boolean isAlive(String threadKey) {
        // Unknown or removed keys report false, and size and position report 0 for them.
        DB1ThreadListener thread = threads.get(threadKey);
        if (thread != null) {
            return thread.isAlive();
        }
        return false;
    }

    /**
     * Returns the size of the threaded list.
     * 
     * @param threadKey
     *            key of the desired thread list.
     * @return size of the threaded list.
     */
    public int size(String threadKey) {
        DB1ThreadListener thread = threads.get(threadKey);
        if (thread != null) {
            return thread.size();
        }
        return 0;
    }

    /**
     * Returns the current position of the threaded list.
     * 
     * @param threadKey
     *            key of the desired list
     * @return current position of the threaded list.
     */
    public int position(String threadKey) {
        DB1ThreadListener thread = threads.get(threadKey);
        if (thread != null) {
            return thread.position();
        }
        return 0;
    }

    /**
     * Cancels a thread running at the time.
     * 
     * @param threadKey
     *            key of the thread of the running thread that should be
     *            canceled.
     */
    public void interrupt(String threadKey) {
        DB1ThreadListener thread = threads.get(threadKey);
        if (thread != null) {
            // The entry is removed before interrupting, so later lookups with this key see an
            // absent thread.
            threads.remove(threadKey);
            thread.interrupt();
        }
    }

    /**
     * Returns a specific thread.
     * 
     * @param threadKey
     *            thread's key that should be returned.
     * @return Thread associated with the key.
     */
    public DB1ThreadListener getThread(String threadKey) {
        DB1ThreadListener thread = threads.get(threadKey);
        if (thread != null) {
            return thread;
        } else {
            return null;
        }
    }

    /**
     * Ends a thread.
     * 
     * @param threadKey
     *            key of the Thread that would be closed.
     * @return The terminated thread.
     */
    public DB1ThreadListener finalize(String threadKey) {
        // This overloads Object.finalize with a String parameter, so the garbage collector never
        // calls it. The entry is removed without being interrupted, and the caller receives the
        // instance.
        DB1ThreadListener thread = threads.get(threadKey);
        if (thread != null) {
            threads.remove(threadKey);
            return thread;
        } else {
            return null;
        }
    }
}
