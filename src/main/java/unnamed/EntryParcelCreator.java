package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EntryParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Field ids start at 2; any field 1 is skipped as unknown.
        int end = ParcelReader.validateObjectHeader(parcel);
        String name = null;
        EntryOwner owner = null;
        String origin = null;
        // Absent fields stay null or 0, and TaggedEntry receives them as they are.
        long time = 0L;

        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2: {
                    name = ParcelReader.createString(parcel, header);
                    break;
                }
                case 3: {
                    // The owner is read through EntryOwner.CREATOR.
                    owner = ParcelReader.createParcelable(parcel, header, EntryOwner.CREATOR);
                    break;
                }
                case 4: {
                    origin = ParcelReader.createString(parcel, header);
                    break;
                }
                case 5: {
                    time = ParcelReader.readLong(parcel, header);
                    break;
                }
                default: {
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        // Checks that reading stopped exactly at end.
        ParcelReader.ensureAtEnd(parcel, end);
        return new TaggedEntry(name, owner, origin, time);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TaggedEntry[size];
    }
}
