/*
 * Rebuilds a FaceSet from a Parcel: it reads the name, then fills the set's faces list with
 * readList, in the order they were written.
 */
package parsec.appexpert.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceSetCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new FaceSet[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        FaceSet set = new FaceSet();
        set.name = source.readString();
        source.readList(set.faces, null);
        return set;
    }
}
