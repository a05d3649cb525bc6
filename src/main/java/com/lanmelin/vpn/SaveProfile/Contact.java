/*
 * Plain record for one saved connection profile, holding a numeric id and six text fields, that
 * can travel between activities as a Parcelable.
 */
package com.lanmelin.vpn.SaveProfile;

import android.os.Parcel;
import android.os.Parcelable;

public class Contact implements Parcelable {
    /**
     * This is 0 for a new Contact. The tests copy it from column 0 of a stored row before calling
     * update, which uses it to choose the row.
     */
    private int id;
    private String username, password, server, port, sni, type;

    public Contact() {
    }

    /**
     * Reads must follow writeToParcel's order exactly, since parcels carry no field names.
     * Swapping two reads would put values into the wrong fields without any error.
     */
    protected Contact(Parcel in) {
        id = in.readInt();
        username = in.readString();
        password = in.readString();
        server = in.readString();
        port = in.readString();
        sni = in.readString();
        type = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this static field by name to rebuild Contacts from an
     * Intent's extras.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    @Override
    public int describeContents() {
        // This is 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(username);
        dest.writeString(password);
        dest.writeString(server);
        dest.writeString(port);
        dest.writeString(sni);
        dest.writeString(type);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getSni() {
        return sni;
    }

    public void setSni(String sni) {
        this.sni = sni;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
