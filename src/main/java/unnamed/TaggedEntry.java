/*
 * Holds an immutable entry and writes it into a Parcel in the safe-parcel layout: a header, then
 * each field tagged with its number, then the total length written into the header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A named entry with its owner, origin and time, parcelled as fields 2 to 5 and read back by
 * {@link EntryParcelCreator}. Null fields are left out.
 */
public final class TaggedEntry implements Parcelable {
    /**
     * Android uses this static field to rebuild instances from a Parcel.
     */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TaggedEntry> CREATOR = new EntryParcelCreator();

    public final String name;
    public final EntryOwner owner;
    public final String origin;
    public final long time;

    public TaggedEntry(String name, EntryOwner owner, String origin, long time) {
        this.name = name;
        this.owner = owner;
        this.origin = origin;
        this.time = time;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned start position is needed by finishObjectHeader to write the object's length
        // after the fields.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        // owner is written as a nested parcelable using the same flags.
        SafeParcelWriter.writeParcelable(parcel, 3, owner, flags, false);
        SafeParcelWriter.writeString(parcel, 4, origin, false);
        // A primitive long, so this field is always written.
        SafeParcelWriter.writeLong(parcel, 5, time);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
