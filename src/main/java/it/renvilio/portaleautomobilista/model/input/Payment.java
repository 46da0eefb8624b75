/*
 * Tree node for a nested list of payment entries: each node has a description, a key, a level,
 * optional child nodes, an open flag and a sorted map of extra string data. Only description, key,
 * level and the children are parcelled, recursively through CREATOR. The open flag and the data
 * map are reset to false and null on the receiving side.
 */
package it.renvilio.portaleautomobilista.model.input;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Payment implements Parcelable {
    private String description;
    private String key;
    private int level;
    private boolean isOpen;
    /**
     * Child nodes of this entry; null and empty both mean a leaf for hasSubPayments. The level of
     * each child is whatever the caller set, since nothing here derives it from its parent.
     */
    private List<Payment> subPayments;
    /**
     * Stays null until the first addPaymentData call and is a TreeMap, so entries come back sorted
     * by key.
     */
    private Map<String, String> paymentDataMap;

    public Payment() {
    }

    // isOpen and paymentDataMap are not part of the parcel
    private Payment(Parcel in) {
        description = in.readString();
        key = in.readString();
        level = in.readInt();
        // Rebuilds each child through Payment.CREATOR, so the whole subtree is restored; a null
        // list written by writeTypedList comes back as null rather than empty.
        subPayments = in.createTypedArrayList(Payment.CREATOR);
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public void setDescription(String description) {
        this.description = description;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubPayments(List<Payment> subPayments) {
        this.subPayments = subPayments;
    }

    /**
     * Creates the map lazily on first use; a repeated key replaces the earlier value, and a null
     * key makes TreeMap throw NullPointerException.
     */
    public void addPaymentData(String key, String value) {
        if (paymentDataMap == null) {
            paymentDataMap = new TreeMap<>();
        }

        paymentDataMap.put(key, value);
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getDescription() {
        return this.description;
    }

    public String getKey() {
        return this.key;
    }

    public int getLevel() {
        return this.level;
    }

    public List<Payment> getSubPayments() {
        return this.subPayments;
    }

    /**
     * False both when subPayments is null and when it is empty.
     */
    public boolean hasSubPayments() {
        return this.subPayments != null && this.subPayments.size() > 0;
    }

    /**
     * Returns the internal map itself, or null when addPaymentData was never called.
     */
    public Map<String, String> getPaymentDataMap() {
        return this.paymentDataMap;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(key);
        dest.writeInt(level);
        dest.writeTypedList(subPayments);
    }
}
