/*
 * Holds a single shared EngineManager, created lazily on the first getInstance call. It has no
 * other state or behaviour.
 */
package softwareupdate.dailyuseapps.engine;

public class EngineManager {
    private static EngineManager instance;
    public static EngineManager getInstance() {
        if (instance == null) {
            synchronized (EngineManager.class) { // Ensure thread safety
                // The second check inside the lock stops a thread that waited on the lock from
                // creating a second instance.
                if (instance == null) {
                    instance = new EngineManager();
                }
            }
        }
        return instance;
    }


}
