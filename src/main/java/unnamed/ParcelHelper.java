/*
 * Static helpers that write Binder arguments as an int flag followed by contents. readTyped undoes
 * what writeTyped writes.
 */
package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Binder arguments; a typed value is an int flag (0 for null) and then its contents. */
public final class ParcelHelper {
    public static <T extends Parcelable> T readTyped(Parcel parcel, Parcelable.Creator<T> creator) {
        // The flag is read first: 0 gives null, and any other value hands the rest to the creator,
        // so a value written with flag 1 reads back.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }

    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            // A single 0 stands for null and no contents follow.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        // true is written as 1 and false as 0.
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface becomes a null binder, with no separate flag.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
