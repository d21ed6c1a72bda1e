/*
 * Holds one picture entry and moves it between screens as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same six fields in the same order. Identity rests on path
 * alone, so equals and hashCode agree with each other and ignore id, size and the checked flag.
 * The two listener fields exist only on the in-memory object and come back null after a parcel
 * round trip.
 */
package com.dradatro.common.photo_upload;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.MediaRemoveListener;
import unnamed.MediaSelectListener;

/**
 * 相册中的一张照片（或列表中的拍照、添加按钮）；监听器不随 Intent 传递
 */
public class MediaBean implements Parcelable {
    public long id;
    public String name;
    public String path;
    public int width;
    public int height;
    public boolean checked;
    public MediaSelectListener selectListener;
    public MediaRemoveListener removeListener;

    public MediaBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: a long, two strings, two ints, then one
     * byte. Adding a field means changing both places together.
     */
    public MediaBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        width = in.readInt();
        height = in.readInt();
        // The flag travels as a byte, 1 for true and 0 for false.
        checked = in.readByte() != 0;
    }

    public static final Creator<MediaBean> CREATOR = new Creator<MediaBean>() {
        @Override
        public MediaBean createFromParcel(Parcel in) {
            return new MediaBean(in);
        }

        @Override
        public MediaBean[] newArray(int size) {
            return new MediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * 同一路径即为同一张照片
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaBean)) return false;
        MediaBean other = (MediaBean) o;
        // Two beans whose path is null count as equal, whatever else differs.
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        // Matches equals. Changing path on a bean already held in a hash-based set or map leaves
        // it filed under the old hash.
        return path == null ? 0 : path.hashCode();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public MediaSelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(MediaSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public MediaRemoveListener getRemoveListener() {
        return removeListener;
    }

    public void setRemoveListener(MediaRemoveListener removeListener) {
        this.removeListener = removeListener;
    }
}
