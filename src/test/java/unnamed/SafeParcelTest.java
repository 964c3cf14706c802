/*
 * Round-trips IntTriple and TaggedEntry through a Parcel using their own writeToParcel and
 * CREATOR. It then feeds hand-built objects to each CREATOR to check that unknown field ids are
 * skipped, absent fields keep defaults, and an object whose declared size is too small is
 * rejected.
 */
package unnamed;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {
    private static Parcel written(Parcelable value) {
        Parcel p = Parcel.obtain();
        value.writeToParcel(p, 0);
        // Rewinds so the CREATOR starts at the header the writer put first.
        p.setDataPosition(0);
        return p;
    }

    private static Parcel object(Consumer<Parcel> fields) {
        Parcel p = Parcel.obtain();
        // beginObjectHeader returns where the header sits, and finishObjectHeader writes the
        // object's size there. This frames the fields written in between as one object.
        int start = beginObjectHeader(p);
        fields.accept(p);
        finishObjectHeader(p, start);
        p.setDataPosition(0);
        return p;
    }

    @Test
    public void intTripleRoundTripsAndSkipsUnknownFields() {
        IntTriple t = IntTriple.CREATOR.createFromParcel(written(new IntTriple(1, -2, 3)));
        assertArrayEquals(new int[] {1, -2, 3}, new int[] {t.first, t.second, t.third});
        t = IntTriple.CREATOR.createFromParcel(object(p -> {
            writeInt(p, 1, 7);
            // IntTriple does not know field 9, so it must skip it by its length and still read
            // field 3. Field 2 is never written, so second stays 0.
            writeString(p, 9, "x", false);
            writeInt(p, 3, 9);
        }));
        assertArrayEquals(new int[] {7, 0, 9}, new int[] {t.first, t.second, t.third});
    }

    @Test
    public void taggedEntryRoundTripsWithOwnerAndSkipsFieldOne() {
        TaggedEntry e = TaggedEntry.CREATOR.createFromParcel(
                written(new TaggedEntry("name", new EntryOwner(), "origin", 42L)));
        assertEquals("name", e.name);
        assertNotNull(e.owner);
        assertEquals("origin", e.origin);
        assertEquals(42L, e.time);
        e = TaggedEntry.CREATOR.createFromParcel(object(p -> {
            // name stays null even though field 1 holds "x", so TaggedEntry does not read id 1
            // into name. owner and time are absent and keep null and 0.
            writeString(p, 1, "x", false);
            writeString(p, 4, "o", false);
        }));
        assertArrayEquals(new Object[] {null, null, "o", 0L}, new Object[] {e.name, e.owner, e.origin, e.time});
    }

    @Test
    public void objectShorterThanItsFieldsIsRejected() {
        Parcel p = written(new IntTriple(1, 2, 3));
        p.setDataPosition(4); // the object's size, written after its header
        // Three int fields take 24 bytes, each a 4-byte field header plus a 4-byte value. A size
        // of 4 ends the object before them, and reading must fail rather than run past it.
        p.writeInt(4);
        p.setDataPosition(0);
        assertThrows(SafeParcelReader.ParseException.class, () -> IntTriple.CREATOR.createFromParcel(p));
    }
}
