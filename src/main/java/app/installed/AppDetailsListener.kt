/*
 * Receives a details map or an AppDetail list, each with a status.
 */
package app.installed

interface AppDetailsListener {

    fun onDetailsLoaded(data: Map<String, String>, status: Int)

    fun onAppListLoaded(list: ArrayList<AppDetail>, status: Int)
}
