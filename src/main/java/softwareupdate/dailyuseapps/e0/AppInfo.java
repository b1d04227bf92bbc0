/*
 * Carries one installed app's package name, version, label, install and update times, sizes, flags
 * and SDK levels between Android components as a Parcelable. A Parcel stores no field names, so
 * the Parcel constructor must read the fields in the same order that writeToParcel writes them.
 * The platform uses CREATOR to rebuild instances from a parcel.
 */
package softwareupdate.dailyuseapps.e0;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
    /**
     * The Parcelable contract requires a public static field named CREATOR, and the platform looks
     * it up by that name when it unparcels AppInfo objects or arrays.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    public int flags;
    public long cacheSize;
    public long firstInstallTime;
    public String packageName;
    public String versionName;
    public String appLabel;
    public long lastUpdateTime;
    public int versionCode;
    public long dataSize;
    public long codeSize;
    public int targetSdk;
    public int minSdk;

    /**
     * Reads three strings, two longs, an int, two longs, an int, a long, then two ints. A new
     * field must go at the same position here and in writeToParcel, or every later value is read
     * from the wrong slot.
     */
    public AppInfo(Parcel in) {
        this.packageName = in.readString();
        this.versionName = in.readString();
        this.appLabel = in.readString();
        this.firstInstallTime = in.readLong();
        this.lastUpdateTime = in.readLong();
        this.versionCode = in.readInt();
        this.cacheSize = in.readLong();
        this.dataSize = in.readLong();
        this.flags = in.readInt();
        this.codeSize = in.readLong();
        this.targetSdk = in.readInt();
        this.minSdk = in.readInt();
    }

    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * writeString also accepts null, so a null package name, version name or label comes back as
     * null after unparceling.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.versionName);
        dest.writeString(this.appLabel);
        dest.writeLong(this.firstInstallTime);
        dest.writeLong(this.lastUpdateTime);
        dest.writeInt(this.versionCode);
        dest.writeLong(this.cacheSize);
        dest.writeLong(this.dataSize);
        // Same order as the Parcel constructor reads them
        dest.writeInt(this.flags);
        dest.writeLong(this.codeSize);
        dest.writeInt(this.targetSdk);
        dest.writeInt(this.minSdk);
    }
}
