/*
 * A plain pair of public fields with no checks; either may be null.
 */
package appupdate.data.shared.model;

/** One app the server lists as updated, with its newest version. */
public class UpdateItem {
    public String packageName;
    public String versionName;
}
