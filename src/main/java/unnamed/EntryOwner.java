/*
 * Parcels an object with no fields. Writing emits only a safe-parcel object header, and reading
 * checks that header and jumps to its end, so whatever the object spans is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The owner of a {@link TaggedEntry}. Its callers only pass it along, so it parcels as an empty
 * object; its creator skips to the object's end.
 */
public final class EntryOwner implements Parcelable {
    public static final Parcelable.Creator<EntryOwner> CREATOR = new Creator<EntryOwner>() {
        @Override
        public EntryOwner createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the position where the object ends, so moving there
            // leaves the parcel at the next value even if the object held bytes.
            parcel.setDataPosition(SafeParcelReader.validateObjectHeader(parcel));
            return new EntryOwner();
        }

        @Override
        public EntryOwner[] newArray(int size) {
            return new EntryOwner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader returns the header start that finishObjectHeader needs to record the
        // size; nothing is written in between.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
