/*
 * Rebuilds a Photo from a Parcel by reading id, path, thumbPath and title as strings in that
 * order, which must match the order they were written.
 */
package parsec.appexpert.chat;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new Photo[size];
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        Photo photo = new Photo();
        photo.id = source.readString();
        photo.path = source.readString();
        photo.thumbPath = source.readString();
        photo.title = source.readString();
        return photo;
    }
}
