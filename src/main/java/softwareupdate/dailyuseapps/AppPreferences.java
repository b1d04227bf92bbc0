/*
 * Wraps the app's default SharedPreferences in typed getters and setters for flags, update sizes,
 * sort, schedule and dropdown choices, and several app lists. String lists are flattened into one
 * key per element plus a count key, while AppDetail lists are stored through Gson as a single JSON
 * string. Most setters call commit, which writes synchronously, whereas the two Gson setters use
 * apply. Getters fall back to fixed defaults when a key is absent.
 */
package softwareupdate.dailyuseapps;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.installed.AppDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {
    SharedPreferences prefs;
    /**
     * Created once in the constructor and shared by all setters; every setter ends with commit or
     * apply, so no edit stays pending between calls.
     */
    SharedPreferences.Editor editor;
    Context context;

    // Constructor
    public AppPreferences(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }

    public void setBackPress(Boolean backPress) {
        editor.putBoolean("BackPress", backPress);
        editor.commit();
    }

    public Boolean getBackPress() {
        return prefs.getBoolean("BackPress", false);
    }

    /**
     * Both the allow and deny buttons of the privacy prompt write here, so false means either
     * denied or never answered; the getter cannot tell the two apart.
     */
    public void setPrivacyPolicyDialog(boolean privacyPolicy) {
        editor.putBoolean("PRIVACY_POLICY_DIALOG", privacyPolicy);
        editor.commit();
    }
    public boolean isPrivacyPolicyAccepted(){
        return prefs.getBoolean("PRIVACY_POLICY_DIALOG",false);
    }

    /**
     * Stores each element under "val_download" plus its index and the size under "key_down_app",
     * all in one commit. Keys above the new size are not removed: saving 5 items then 3 leaves
     * val_download3 and val_download4 in the file, but the count of 3 keeps readers from seeing
     * them.
     */
    public void setDownloadingApps(ArrayList<String> allData) {
        for (int i = 0; i < allData.size(); i++)
            editor.putString("val_download" + i, allData.get(i));
        editor.putInt("key_down_app", allData.size());
        editor.commit();
    }

    /**
     * Reads exactly as many entries as the count key says, so with nothing saved the result is an
     * empty list, never null. A null element comes back as null, because putString with null
     * removes the key and getString then returns its default.
     */
    public ArrayList<String> getDownloadingApps() {
        ArrayList<String> downloadingApps = new ArrayList<>();
        int size = prefs.getInt("key_down_app", 0);
        for (int i = 0; i < size; i++) {
            downloadingApps.add(prefs.getString("val_download" + i, null));
        }
        return downloadingApps;
    }



    /**
     * Same indexed scheme as setDownloadingApps, using the "val_system" prefix and the
     * "key_system" count.
     */
    public void setSystemApps(ArrayList<String> systemApps) {
        for (int i = 0; i < systemApps.size(); i++) {
            editor.putString("val_system" + i, systemApps.get(i));
        }
        editor.putInt("key_system", systemApps.size());
        editor.commit();
    }

    public ArrayList<String> getSystemApps() {
        ArrayList<String> systemApps = new ArrayList<>();
        int size = prefs.getInt("key_system", 0);
        for (int i = 0; i < size; i++) {
            systemApps.add(prefs.getString("val_system" + i, null));
        }
        return systemApps;
    }
    /**
     * Uses the bare "val" prefix; its keys, such as val0, cannot clash with val_system0 or
     * val_varies0 because a digit, not an underscore, follows "val".
     */
    public void setUpdateArray(ArrayList<String> updateArray) {
        for (int i = 0; i < updateArray.size(); i++) {
            editor.putString("val" + i, updateArray.get(i));
        }
        editor.putInt("key_update_array", updateArray.size());
        editor.commit();
    }

    public ArrayList<String> getUpdateArray() {
        ArrayList<String> updateArray = new ArrayList<>();
        int size = prefs.getInt("key_update_array", 0);
        for (int i = 0; i < size; i++) {
            updateArray.add(prefs.getString("val" + i, null));
        }
        return updateArray;
    }

    public void setFixedUpdateSize(String fixedUpdateSize) {
        editor.putString("key_fixed_update_Size", fixedUpdateSize);
        editor.commit();
    }

    /**
     * Sizes are kept as strings; when nothing is saved the result is the string "0", not a number.
     */
    public String getFixedUpdateSize() {
        return prefs.getString("key_fixed_update_Size", "0");
    }

    public void setTentativeUpdateSize(String updateSize) {
        editor.putString("key_tentative_update_size", updateSize);
        editor.commit();
    }

    public String getTentativeUpdateSize() {
        return prefs.getString("key_tentative_update_size", "0");
    }

    public long getNotificationTime(){
        return prefs.getLong("notification", 0);
    }
    public void setVariesArray(ArrayList<String> variesArray) {
        for (int i = 0; i < variesArray.size(); i++) {
            editor.putString("val_varies" + i, variesArray.get(i));
        }
        editor.putInt("key_varies_array", variesArray.size());
        editor.commit();
    }


    public ArrayList<String> getVariesArray() {
        ArrayList<String> variesArray = new ArrayList<>();
        int size = prefs.getInt("key_varies_array", 0);
        for (int i = 0; i < size; i++) {
            variesArray.add(prefs.getString("val_varies" + i, null));
        }
        return variesArray;
    }

    /**
     * Saves the whole list as one JSON string with apply, which writes to disk in the background.
     * If Gson throws, the exception is printed and the previously stored list stays.
     */
    public void setDownloadingList(List<AppDetail> downloadingList) {
        try {
            Gson gson = new Gson();
            String downloadListJson = gson.toJson(downloadingList);
            editor.putString("downloading_list", downloadListJson);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null rather than an empty list when nothing is stored, since Gson returns null for a
     * null input, and also when parsing fails, since the exception is caught; callers must check
     * for null.
     */
    public ArrayList<AppDetail> getDownloadingList() {
        String downloadingListJson = prefs.getString("downloading_list", null);
        ArrayList<AppDetail> downloadingList = null;
        try {
            // The anonymous TypeToken subclass keeps the element type, so Gson builds AppDetail
            // objects instead of generic maps.
            Type type = new TypeToken<List<AppDetail>>() {
            }.getType();
            Gson gson = new Gson();
            downloadingList = gson.fromJson(downloadingListJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadingList;
    }

    public void setSystemList(List<AppDetail> systemList) {

        try {
            Gson gson = new Gson();
            String systemListJson = gson.toJson(systemList);
            editor.putString("system_list", systemListJson);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same contract as getDownloadingList: null when the key is absent or cannot be parsed.
     */
    public ArrayList<AppDetail> getSystemList() {
        String systemListJson = prefs.getString("system_list", null);
        ArrayList<AppDetail> systemList = null;
        try {
            Type type = new TypeToken<List<AppDetail>>() {
            }.getType();
            Gson gson = new Gson();
            systemList = gson.fromJson(systemListJson, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return systemList;
    }
    public void setSelectedKey(int selected) {
        editor.putInt("key_selected", selected);
        editor.commit();
    }

    public int getSelectedKey() {
        return prefs.getInt("key_selected", 0);
    }

    public void setTimeKey(long time){
        editor.putLong("time_key",time);
        editor.commit();
    }
    public long getTimeKey(){
        // The default is 24*60*60*1000 = 86,400,000 ms, one day, which agrees with the "Daily"
        // default of getDropdownText.
        return prefs.getLong("time_key", 24*60*60*1000);
    }
    public void setDropdownText(String text){
        editor.putString("dropdown_text",text);
        editor.commit();
    }
    public String getDropdownText(){
        return prefs.getString("dropdown_text","Daily");
    }
    public void setPosition(int position) {
        editor.putInt("position", position);
        editor.commit();
    }

    public int getPosition() {
        return prefs.getInt("position", 0);
    }

    public void setScanPrompt(Boolean selected) {
        editor.putBoolean("scan_prompt", selected);
        editor.commit();
    }

    /**
     * One sort style serves both update tabs, so each tab's getter reads the last choice made on
     * either: 0 name A-Z, 1 Z-A, 2 size up, 3 size down, 4 date up, 5 date down.
     */
    public void setSortStyle(int sortStyle) {
        editor.putInt("sort_style", sortStyle);
        editor.commit();
    }

    public int getFixSortStyle() {
        return prefs.getInt("sort_style", 0);
    }

    public int getTentativeSortStyle() {
        return prefs.getInt("sort_style", 0);
    }

    public void setBottomSheet(int Check) {
        editor.putInt("bottom_sheet", Check);
        editor.commit();
    }

    /**
     * Defaults to true while nothing is stored under "key_checked".
     */
    public boolean isChecked() {
        return prefs.getBoolean("key_checked", true);
    }
}
