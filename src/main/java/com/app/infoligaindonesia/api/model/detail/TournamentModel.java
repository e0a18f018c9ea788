/*
 * Describes a tournament by id, name and logo path, read by Gson from id_type, nama_type and
 * logo_path. It travels between components as an immutable Parcelable, whose Parcel constructor
 * reads an int and two strings in the order writeToParcel writes them.
 */
package com.app.infoligaindonesia.api.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class TournamentModel implements Parcelable {

    @SerializedName("id_type")
    private final int id;
    @SerializedName("nama_type")
    private final String name;
    @SerializedName("logo_path")
    private final String logoPath;

    /**
     * Gson builds instances through this constructor, so missing keys leave id 0 and empty
     * strings.
     */
    public TournamentModel() {
        this(0, "", "");
    }

    public TournamentModel(int id, String name, String logoPath) {
        this.id = id;
        this.name = name;
        this.logoPath = logoPath;
    }

    private TournamentModel(Parcel parcel) {
        this(parcel.readInt(), parcel.readString(), parcel.readString());
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Alias of getId. getTournamentName likewise returns the same value as getName.
     */
    public int getTournamentId() {
        return id;
    }

    public String getLogoPath() {
        return logoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTournamentName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TournamentModel)) return false;
        TournamentModel that = (TournamentModel) other;
        return id == that.id &&
                Objects.equals(name, that.name) &&
                Objects.equals(logoPath, that.logoPath);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (logoPath != null ? logoPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TournamentModel(id=" + id + ", name=" + name + ", logoPath=" + logoPath + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor: id, then name, then logo path.
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.logoPath);
    }

    public static final Parcelable.Creator<TournamentModel> CREATOR = new Parcelable.Creator<TournamentModel>() {
        @Override
        public TournamentModel createFromParcel(Parcel in) {
            return new TournamentModel(in);
        }

        @Override
        public TournamentModel[] newArray(int size) {
            return new TournamentModel[size];
        }
    };
}
