// Stand-in for the image cropper library's result holder (not the real library): only what the profile uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public final class d_2 {
    /** Crop result: t is the Uri of the cropped image file. */
    public static class a_2 implements Parcelable {
        public final Uri t;

        public a_2(Uri t) {
            this.t = t;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(t, flags);
        }

        public static final Creator<a_2> CREATOR = new Creator<a_2>() {
            @Override
            public a_2 createFromParcel(Parcel in) {
                return new a_2(in.readParcelable(Uri.class.getClassLoader()));
            }

            @Override
            public a_2[] newArray(int size) {
                return new a_2[size];
            }
        };
    }
}
