/*
 * Keeps in-memory lists of installed packages, split into user-installed apps and updated system
 * apps, publishes them through LiveData, then passes them in groups of ten to BatchLoader to
 * collect a status string per package. refresh creates the lists and LiveData through
 * ensureInitialized, builds each AppDetail with buildAppItem on an IO coroutine, and publishes on
 * the main thread before batching starts. Listener callbacks merge statuses into resultMap or
 * failures into errorList, and checkBatchDone ends loading. getPackageStatus writes those statuses
 * into rows, and removeItems prunes a package from every list. Before the first refresh the lists
 * are null, so getPackageStatus returns "" and removeItems changes nothing.
 */
package app.installed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.LinkedTreeMap
import engine.app.utils.DebugLogger
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AppListManager {
    /**
     * Set true while a refresh or removal is running and set false on the main thread once the
     * lists are republished; refresh's guard uses loadingLive instead.
     */
    var loading = false
    /**
     * True from the start of refresh until a batch callback or checkBatchDone clears it; refresh
     * does nothing while it is true.
     */
    val loadingLive = MutableLiveData<Boolean>()
    val successLive = MutableLiveData<Boolean>()

    private var downloadedApps: ArrayList<AppDetail>? = null
    private var systemApps: ArrayList<AppDetail>? = null
    /**
     * Holds the downloaded entries followed by the system entries as the same AppDetail objects,
     * so a status set through one list also shows in the other.
     */
    private var allApps: ArrayList<AppDetail>? = null
    private var hasItemsLive = MutableLiveData<Boolean>()
    var allAppsLive: MutableLiveData<ArrayList<AppDetail>>? = null
    var downloadedAppsLive: MutableLiveData<ArrayList<AppDetail>>? = null
    var systemAppsLive: MutableLiveData<ArrayList<AppDetail>>? = null
    /**
     * Maps package name to the status reported by the batch callbacks; it is cleared at the start
     * of each refresh and again before batching.
     */
    private var resultMap: MutableMap<String, String>? = null
    /**
     * Collects failed entries from every batch; refresh does not clear it, so it grows across
     * refreshes.
     */
    var errorList: ArrayList<AppDetail>? = null

    /**
     * Returns "" when nothing is stored for the package, otherwise the stored status, which it
     * also writes into the row at position in the named list; any other listType only returns the
     * status.
     */
    fun getPackageStatus(packageName: String, listType: String, position: Int): String {
        if (resultMap == null) {
            return ""
        }
        val status = resultMap!![packageName] ?: return ""
        when (listType) {
            "System_Apps" -> {
                if (systemApps != null) {
                    if (position < systemApps!!.size) {
                        systemApps!![position].status = status
                    }
                }
            }

            "Downloaded_Apps" -> {
                if (downloadedApps != null) {
                    if (position < downloadedApps!!.size) {
                        downloadedApps!![position].status = status
                    }
                }
            }

            "Update_Found" -> {
                // The entry is found by its package, because the rows' positions are not its
                // index and earlier removals shift allApps.
                val index = allApps?.indexOfFirst { it.packageName == packageName } ?: -1
                if (index >= 0) {
                    allApps?.get(index)?.status = status
                    // Drop entries whose version cannot be compared or that are already current
                    if (allApps?.get(index)?.versionName.equals("Varies with device")) {
                        allApps?.removeAt(index)
                    } else if (allApps?.get(index)?.versionName == allApps?.get(index)?.status) {
                        allApps?.removeAt(index)
                    }
                }
            }
        }
        return status
    }

    fun refresh(context: Context) {
        if (loadingLive.value == true) return
        // The lists and LiveData holders are created only here, so the other methods need a
        // refresh first.
        ensureInitialized()
        loadingLive.setValue(true)
        CoroutineScope(Dispatchers.IO).launch {
            loading = true

            // The same list objects are cleared and refilled, so observers keep the instances they
            // were given.
            downloadedApps?.clear()
            systemApps?.clear()
            allApps?.clear()
            resultMap?.clear()
            for (info: PackageInfo in context.packageManager.getInstalledPackages(0)) {
                // A package uninstalled since the list was taken is left out.
                val detail = try {
                    buildAppItem(context, info)
                } catch (e: PackageManager.NameNotFoundException) {
                    continue
                }
                // Non-system packages go to downloadedApps; system packages go to systemApps only
                // if they have been updated, and all other system packages are left out.
                if (!isSystemPackageInfo(info)) {
                    downloadedApps?.add(detail)
                } else if ((info.applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                    systemApps?.add(detail)
                }
            }
            downloadedApps?.let { allApps?.addAll(it) }
            systemApps?.let { allApps?.addAll(it) }
            // LiveData.setValue has to run on the main thread.
            withContext(Dispatchers.Main) {
                allAppsLive?.setValue(allApps)
                systemAppsLive?.setValue(systemApps)
                downloadedAppsLive?.setValue(downloadedApps)
                loading = false

                // Batching starts only after the lists are published, so rows appear before their
                // statuses.
                allApps?.let {
                    resultMap?.clear()
                    loadInBatches(context, it)
                }
            }
        }
    }

    // Removes the package from every list and republishes the lists
    fun removeItems(packageName: String) {
        // Set on the calling thread, before the coroutine starts, so it is already true when this
        // method returns.
        loading = true
        CoroutineScope(Dispatchers.IO).launch {
            resultMap?.remove(packageName)
            allApps?.removeAll { it.packageName == packageName }
            downloadedApps?.removeAll { it.packageName == packageName }
            systemApps?.removeAll { it.packageName == packageName }
            withContext(Dispatchers.Main) {
                loading = false
                allAppsLive?.setValue(allApps)
                systemAppsLive?.setValue(systemApps)
                downloadedAppsLive?.setValue(downloadedApps)
            }
        }
    }

    /**
     * count is the number of items grouped so far, and a group is handed over when it reaches ten
     * items or when the last item is added. For example, 23 items are sent in groups ending at
     * counts 10, 20 and 23.
     */
    fun loadInBatches(context: Context, list: ArrayList<AppDetail>?) {
        if ((list?.size ?: 0) > 0) {
            val sub = ArrayList<AppDetail>()
            var count = 0
            list?.forEachIndexed { index, appItem ->
                sub.add(appItem)
                count += 1
                if (sub.size == 10 || count == list.size) {
                    DebugLogger.log("FetchData", "List size ${allApps?.size} Count $count Index $index")
                    BatchLoader(context, sub, object : AppDetailsListener {
                        override fun onDetailsLoaded(successMap: Map<String, String>, status: Int) {
                            // Any successful batch sets successLive and clears loadingLive, even
                            // before checkBatchDone runs.
                            successLive.setValue(true)

                            resultMap?.putAll(successMap)
                            loadingLive.setValue(false)
                            if(count==list!!.size)
                                appItem.installed = false
                            checkBatchDone(status, count)
                        }

                        override fun onAppListLoaded(
                            errorList: ArrayList<AppDetail>,
                            status: Int
                        ) {
                            // errorList is created on the first failed batch and appended to by
                            // each later one.
                            if (AppListManager.errorList == null) {
                                AppListManager.errorList = ArrayList()
                            }
                            AppListManager.errorList?.addAll(errorList)
                            loadingLive.setValue(false)
                            checkBatchDone(status, count)
                        }
                    })
                    sub.clear()
                }
            }
        }
    }

    /**
     * Size and date come from the APK file at publicSourceDir. The package-manager lookups throw
     * if the package is removed while the list is being built; refresh then leaves it out.
     */
    fun buildAppItem(context: Context, packageInfo: PackageInfo): AppDetail {
        val item = AppDetail()
        item.packageName = packageInfo.packageName
        item.versionName = packageInfo.versionName
        item.name = context.packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
        item.icon = context.packageManager.getApplicationIcon(packageInfo.packageName)
        val appInfo =
            context.packageManager.getApplicationInfo(packageInfo.packageName, 0)
        val file = File(appInfo.publicSourceDir)
        // size is kept in raw bytes, and apkSize holds the same value as formatted text.
        item.size = file.length()
        item.apkSize = formatSize(file.length())
        // The pattern gives an abbreviated month, the day without padding and a four-digit year,
        // in the default locale.
        val sdf = SimpleDateFormat("MMM d yyyy")
        // installTime is the APK file's modification time, not a time reported by the package
        // manager.
        item.installTime = file.lastModified()
        item.installDate = sdf.format(Date(file.lastModified()))
        item.installed = true
        return item
    }

    /**
     * digitGroups is the whole part of log base 1024 of size. For example, 1,536,000 bytes gives
     * 2, and 1,536,000 / 1,048,576 ≈ 1.46 is shown as "1.5 MB". Sizes of zero or less return "0"
     * with no unit.
     */
    private fun formatSize(size: Long): String {
        if (size <= 0) return "0"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
        val df = DecimalFormat("#,##0.#")
        return df.format(size / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
    }

    /**
     * Creates only what is still null, so repeated refreshes keep the same LiveData and list
     * instances.
     */
    private fun ensureInitialized() {
        if (allAppsLive == null) allAppsLive = MutableLiveData<ArrayList<AppDetail>>()
        if (downloadedAppsLive == null) downloadedAppsLive = MutableLiveData<ArrayList<AppDetail>>()
        if (systemAppsLive == null) systemAppsLive = MutableLiveData<ArrayList<AppDetail>>()
        if (downloadedApps == null) downloadedApps = arrayListOf<AppDetail>()
        if (systemApps == null) systemApps = arrayListOf<AppDetail>()
        if (allApps == null) allApps = arrayListOf<AppDetail>()
        // Gson's LinkedTreeMap keeps entries in insertion order.
        if (resultMap == null) resultMap = LinkedTreeMap()
    }

    private fun isSystemPackageInfo(info: PackageInfo): Boolean {
        // FLAG_SYSTEM is also set on system apps that have been updated, which is why refresh
        // checks FLAG_UPDATED_SYSTEM_APP afterwards.
        return (info.applicationInfo.flags and (ApplicationInfo.FLAG_SYSTEM)) != 0
    }

    // Called after each batch; the last batch flags collected errors and ends loading
    private fun checkBatchDone(status: Int, count: Int) {
        // Loading only ends once the reported status equals the count passed in.
        if (status == count) {
            if ((errorList?.size ?: 0) > 0) {
                // hasItemsLive is only ever set true here, never reset.
                hasItemsLive.setValue(true)
            }
            loadingLive.setValue(false)
        }
    }
}
