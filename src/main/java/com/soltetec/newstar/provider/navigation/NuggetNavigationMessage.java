/*
 * Carries a NavigationTarget and its parameter map inside an Intent as a Parcelable. The target is
 * written as its ordinal, or -1 for null, and the map as a Serializable, and the Parcel
 * constructor reads them back in that same order.
 */
package com.soltetec.newstar.provider.navigation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class NuggetNavigationMessage implements Parcelable {

    public NavigationTarget target;
    public HashMap<String, String> params;

    public NuggetNavigationMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.target == null ? -1 : this.target.ordinal());
        dest.writeSerializable(this.params);
    }

    protected NuggetNavigationMessage(Parcel in) {
        int tmpTarget = in.readInt();
        // An ordinal read back is only valid against the same constant order that wrote it.
        this.target = tmpTarget == -1 ? null : NavigationTarget.values()[tmpTarget];
        this.params = (HashMap<String, String>) in.readSerializable();
    }

    public static final Parcelable.Creator<NuggetNavigationMessage> CREATOR = new Parcelable.Creator<NuggetNavigationMessage>() {
        @Override
        public NuggetNavigationMessage createFromParcel(Parcel source) {
            return new NuggetNavigationMessage(source);
        }

        @Override
        public NuggetNavigationMessage[] newArray(int size) {
            return new NuggetNavigationMessage[size];
        }
    };
}
