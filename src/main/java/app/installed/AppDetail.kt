/*
 * A plain mutable holder with null, zero or false defaults; the scan and the update-check answer
 * fill its fields in place, and every field except icon is kept when a list of them is written as
 * JSON.
 */
package app.installed

import android.graphics.drawable.Drawable

/**
 * One installed app: what the scan reads from the package manager, and status, the newest
 * version the update-check server gave for it. AppRequest and AppPreferences write lists of these
 * as JSON; the icon is transient, so it stays out of that JSON.
 */
class AppDetail {
    var packageName: String? = null
    var versionName: String? = null
    var name: String? = null
    @Transient
    var icon: Drawable? = null
    var size: Long = 0
    var apkSize: String? = null
    var installTime: Long = 0
    var installDate: String? = null
    var installed: Boolean = false
    var status: String? = null
    var isLoading: Boolean = false
}
