/*
 * Rebuilds a Face from a Parcel by reading its id and then its name, in the order they were
 * written; newArray gives typed Face arrays.
 */
package parsec.appexpert.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Face[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Face face = new Face();
        face.id = source.readString();
        face.name = source.readString();
        return face;
    }
}
