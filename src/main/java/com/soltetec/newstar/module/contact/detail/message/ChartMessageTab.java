/*
 * Describes a message tab tied to one instrument id and makes it Parcelable by extending
 * MessageTab's parcel format with that id. It supplies no list adapter, returning null from
 * createListAdapter.
 */
package com.soltetec.newstar.module.contact.detail.message;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.soltetec.newstar.module.MessageListAdapter;
import com.soltetec.newstar.module.contact.MessageTab;

public class ChartMessageTab extends MessageTab {

    public String instrumentId;

    public ChartMessageTab(String instrumentId, String name, String key) {
        super(name, key);
        this.instrumentId = instrumentId;
    }

    @Override
    public MessageListAdapter createListAdapter(Fragment fragment) {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id is written after the superclass fields, and the Parcel constructor reads it after
     * super(in), so both orders must stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(instrumentId);
    }

    public static final Parcelable.Creator<ChartMessageTab> CREATOR = new Parcelable.Creator<ChartMessageTab>() {
        @Override
        public ChartMessageTab createFromParcel(Parcel in) {
            return new ChartMessageTab(in);
        }

        @Override
        public ChartMessageTab[] newArray(int size) {
            return new ChartMessageTab[size];
        }
    };

    protected ChartMessageTab(Parcel in) {
        super(in);
        instrumentId = in.readString();
    }
}
