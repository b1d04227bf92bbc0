/*
 * Static fields read across the app; count stays 0 until AdUtils.countLaunch first runs in this
 * process.
 */
package engine.app.config.data;

/**
 * Values of the running app session.
 */
public class AppSession {
    public static String APP_ID = "dailyuseapps";
    /**
     * Launch count of this install, set when the launch is counted.
     */
    public static int count;
}
