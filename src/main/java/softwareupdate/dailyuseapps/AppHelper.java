/*
 * Provides two static helpers for activities: one sends an implicit broadcast announcing a user
 * action, the other shows the privacy prompt, saves the user's answer in AppPreferences and then
 * hands control back through PrivacyDialogCallback.
 */
package softwareupdate.dailyuseapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.softwareupdate.dailyuseapps.R;

import app.installed.AppListManager;

import engine.app.fcm.FcmPreferences;
import engine.app.utils.AdUtils;

public class AppHelper {
    /**
     * No package or component is set on the intent, so any receiver registered for this exact
     * action string gets it, together with the fixed "pending" extra.
     */
    public static void sendUserActionBroadcast(Context context) {
        System.out.println("here is uninstall  >>22");
        Intent intent = new Intent();
        intent.setAction("com.softwareupdate.dailyuseapps.USER_ACTION");
        intent.putExtra("pending", "App Fo Update");
        context.sendBroadcast(intent);

    }

    /**
     * fcmPreferences must be non-null, because its terms data is read before the dialog is
     * shown. code and message are passed to onAllow unchanged.
     */
    public static void showPrivacyPolicyDialog(Activity activity, FcmPreferences fcmPreferences, AppPreferences appPreferences,int code,String message,PrivacyDialogCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.NetworkDialogPromptTheme);
        View view = activity.getLayoutInflater().inflate(R.layout.privacy_policy_prompt, null);
        builder.setView(view);
        // The dialog is built before the listeners are attached so both click handlers can capture
        // and dismiss this same instance.
        AlertDialog dialog = builder.create();

        Button btnAllow = view.findViewById(R.id.allow_permission);
        Button btnDeny = view.findViewById(R.id.deny_permission);
         LinearLayout layout=view.findViewById(R.id.layout_tnc);
        new AdUtils().setTermsAndConditions(activity,layout,fcmPreferences.getTermsData());

        btnAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Acceptance is saved before onAllow runs, so a callback reading
                // isPrivacyPolicyAccepted already sees true; the app list refresh follows only
                // after the callback returns.
                appPreferences.setPrivacyPolicyDialog(true);
                callback.onAllow(code,message);
                AppListManager.INSTANCE.refresh(activity);
            }
        });

        btnDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            // Denial writes false explicitly, which overwrites any earlier acceptance.
            appPreferences.setPrivacyPolicyDialog(false);
            dialog.dismiss();
            callback.onDeny();

            }
        });

        dialog.show();
    }

    /**
     * One method runs per button press; closing the dialog another way, such as the back key,
     * which cancels an AlertDialog by default, calls neither.
     */
    public interface PrivacyDialogCallback {
        void onAllow(int code,String message);
        void onDeny();
    }


}
