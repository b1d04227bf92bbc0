/*
 * Turns a server reply into a list of available updates. The reply is JSON whose data field is
 * decrypted with Cipher, and the decrypted text is JSON again, parsed into UpdateResponse. The
 * callback fires only when status is "0" and at least one update is present; in every other case
 * nothing is reported.
 */
package softwareupdate.dailyuseapps.f0;

import appupdate.data.shared.model.UpdateItem;
import appupdate.data.shared.model.UpdateResponse;

import com.google.gson.Gson;

import app.model.Cipher;
import app.model.DataResponse;
import engine.app.utils.DebugLogger;

import java.util.ArrayList;

public class ServerDataHandler {

    public interface UpdateCallback {
        void onUpdatesReceived(ArrayList<UpdateItem> updateList);
    }

    private Cipher cipher;
    private Gson gson;

    public ServerDataHandler() {
        this.gson = new Gson();
        this.cipher = new Cipher();
    }

    /**
     * A null reply is ignored. Exceptions from decryption or from the inner parse are caught and
     * printed, so the callback is simply not called. The outer fromJson call sits outside the try
     * block.
     */
    public void parseCheckUpdateData(String res, UpdateCallback callback) {
        if (res != null) {
            DataResponse updateCheckResponseModel = this.gson.fromJson(res, DataResponse.class);
            DebugLogger.log("ServerDataHandler", "parsing check update data " + updateCheckResponseModel.data);
            try {
                // decrypt returns bytes, and they are turned into a String using the platform
                // default charset.
                String decrypted = new String(this.cipher.decrypt(updateCheckResponseModel.data));
                DebugLogger.log("ServerDataHandler", "parsing check update data decrypt value " + decrypted);
                parseDecryptedUpdateData(decrypted, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseDecryptedUpdateData(String decrypted, UpdateCallback callback) {
        if (decrypted != null) {
            UpdateResponse checkUpdateData = this.gson.fromJson(decrypted, UpdateResponse.class);
            // status is compared as the string "0". A reply with any other status, or with an
            // empty updates list, produces no callback.
            if (checkUpdateData.status.equals("0") && checkUpdateData.updates.size() > 0) {
                // The updates are copied into a new ArrayList before the callback receives them.
                ArrayList<UpdateItem> updateList = new ArrayList<>(checkUpdateData.updates);
                System.out.println("ServerDataHandler.parseDecryptUpdateData " + updateList.size());
                callback.onUpdatesReceived(updateList);
            }
        }
    }
}
