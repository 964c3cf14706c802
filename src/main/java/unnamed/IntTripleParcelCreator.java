/*
 * Rebuilds an IntTriple from a safe-parcel, reading int fields 1 to 3 in any order until the
 * object's end. Missing fields stay 0, and the end position is checked before the triple is built.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntTripleParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int first = 0;
        int second = 0;
        int third = 0;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 2: {
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                case 3: {
                    third = SafeParcelReader.readInt(parcel, header);
                    break;
                }
                // Skipping unknown ids keeps decoding working when a parcel carries fields beyond
                // 1 to 3.
                default: {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);
        return new IntTriple(first, second, third);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntTriple[size];
    }
}
