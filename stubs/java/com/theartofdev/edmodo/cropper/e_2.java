// Stand-in for the image cropper library's crop options (not the real library): only what the profile uses.
package com.theartofdev.edmodo.cropper;

import android.os.Parcel;
import android.os.Parcelable;

/** Crop options; j() fixes the crop to a 1:1 (square) aspect ratio. */
public class e_2 implements Parcelable {
    public boolean fixAspectRatio;

    public void j() {
        fixAspectRatio = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fixAspectRatio ? 1 : 0);
    }

    public static final Creator<e_2> CREATOR = new Creator<e_2>() {
        @Override
        public e_2 createFromParcel(Parcel in) {
            e_2 options = new e_2();
            options.fixAspectRatio = in.readInt() != 0;
            return options;
        }

        @Override
        public e_2[] newArray(int size) {
            return new e_2[size];
        }
    };
}
