/*
 * Rebuilds a TaggedEntry from a safe-parcel by reading fields by id until the object's end taken
 * from its header. Fields that are absent keep their defaults, and the end position is checked
 * before the entry is built.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EntryParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Absent fields stay null for the strings and the owner, and 0 for the time.
        String name = null;
        EntryOwner owner = null;
        String origin = null;
        long time = 0L;

        // Fields may arrive in any order; a repeated id overwrites the value read earlier.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    owner = SafeParcelReader.createParcelable(parcel, header, EntryOwner.CREATOR);
                    break;
                }
                case 4: {
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    time = SafeParcelReader.readLong(parcel, header);
                    break;
                }
                // Unknown ids are skipped, so parcels carrying extra fields still decode.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        // Fails when the data position is not exactly at the end given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TaggedEntry(name, owner, origin, time);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TaggedEntry[size];
    }
}
