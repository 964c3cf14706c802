/*
 * Holds three ints and writes them as one safe-parcel object. Each int goes under its own field
 * id, between a header that records the object's length. IntTripleParcelCreator reads them back by
 * those ids.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Three ints, parcelled as fields 1, 2 and 3 and read back by {@link IntTripleParcelCreator}.
 */
public final class IntTriple implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<IntTriple> CREATOR = new IntTripleParcelCreator();

    public final int first;
    public final int second;
    public final int third;

    public IntTriple(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // start marks the header so that finishObjectHeader can fill in the total length after the
        // fields.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Ids 1, 2 and 3 must match the ids the creator reads; changing one breaks that pairing.
        SafeParcelWriter.writeInt(parcel, 1, first);
        SafeParcelWriter.writeInt(parcel, 2, second);
        SafeParcelWriter.writeInt(parcel, 3, third);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
