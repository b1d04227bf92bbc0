/*
 * Collects device and app details from the context, along with the given app list, into one object
 * that Gson serializes as the update-check request payload.
 */
package app.model

import android.content.Context
import app.installed.AppDetail
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import engine.app.config.data.AppSession
import engine.app.fcm.GCMPreferences
import engine.app.helper.common.AppUtils
import java.util.ArrayList

class AppRequest(context: Context, list: ArrayList<AppDetail>) {

    @SerializedName("app_id")
    private var appId: String = AppSession.APP_ID

    @SerializedName("os")
    private var os: String = DEFAULT_OS

    @Expose
    @SerializedName("app_details")
    private var appDetails: ArrayList<AppDetail> = ArrayList()

    @SerializedName("virtual_id")
    private var virtualId: String = ""

    @SerializedName("country")
    private var country: String = ""

    @SerializedName("version")
    private var version: String = ""

    @SerializedName("osversion")
    private var osVersion: String = ""

    @SerializedName("dversion")
    private var deviceVersion: String = ""

    @SerializedName("screen")
    private var screen: String = ""

    @SerializedName("launchcount")
    private var launchCount: String = ""

    @Expose
    @SerializedName("unique_id")
    private var uniqueId: String = ""

    /**
     * Each empty default is overwritten with a value read at construction, so the payload reflects
     * the device state at that moment.
     */
    init {
        virtualId = GCMPreferences(context).virtualGCMID
        country = AppUtils.getCountryCode(context)
        version = AppUtils.getVersion(context)
        osVersion = AppUtils.getOSVersion(context)
        deviceVersion = AppUtils.getDeviceVersion(context)
        screen = AppUtils.getScreenDimens(context)
        launchCount = AppUtils.getAppLaunchCount()
        uniqueId = GCMPreferences(context).uniqueId

        // The caller's list is stored as is, not copied, so changes made to it before
        // serialization appear in the JSON.
        appDetails = list
    }

    companion object {
        private const val DEFAULT_OS = "1"
    }

}
