package it.renvilio.portaleautomobilista.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import it.renvilio.portaleautomobilista.util.BaseBean;

/**
 * Parcelable login bean of the input beans. Nothing reads it, so it has no fields and writes
 * nothing to the parcel.
 */
public class CommonLoginBean extends BaseBean implements Parcelable {

    public CommonLoginBean(Parcel in) {
        super();
    }

    public static final Creator<CommonLoginBean> CREATOR =
            new Creator<CommonLoginBean>() {
                @Override
                public CommonLoginBean createFromParcel(Parcel source) {
                    return new CommonLoginBean(source);
                }

                @Override
                public CommonLoginBean[] newArray(int size) {
                    return new CommonLoginBean[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
