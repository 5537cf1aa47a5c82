/*
 * A Parcelable value object for one video. Plain getters and setters hold its metadata, counters
 * and UI flags. CREATOR rebuilds instances from a Parcel through the package-private constructor
 * and readFromParcel. Only some fields cross the Parcel, and the write and read methods must list
 * the same fields in the same order, because Parcel values are positional and carry no names.
 */
package com.alnoVo.aidl;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class UserVideo implements Parcelable {

    private String title;

    private int duration;

    private String coverUrl;

    private String playUrl;

    private String videoPath;

    private int playCount;

    private int commentCount;

    private int likeCount;

    private String author;

    private String description;

    /**
     * Field initializers run before either constructor body, so a copy read from a Parcel also
     * starts with these defaults. Of them, only status is then overwritten by readFromParcel.
     */
    private int status = 0;

    private int quality = 0;

    private double rating = 0.0;

    private int fileSize = 0;

    private boolean selected = false;

    private boolean downloaded = false;

    private Drawable thumbnail;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(int duration) { this.duration = duration; }

    public int getDuration() {
        return duration;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayCount() {
        return this.playCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return this.commentCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeCount() {
        return this.likeCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    /**
     * The size is an int, so the largest value it can hold is 2,147,483,647.
     */
    public void setFileSize(int size) {
        this.fileSize = size;
    }

    public int getFileSize() {
        return this.fileSize;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return this.quality;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public double getRating() {
        return this.rating;
    }

    public void setThumbnail(Drawable thumbnail) { this.thumbnail = thumbnail; }

    public Drawable getThumbnail() {
        return this.thumbnail;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    /**
     * Builds an empty instance to be filled through the setters.
     */
    public UserVideo() {
    }

    /**
     * Used by CREATOR. It expects a Parcel positioned at data written by writeToParcel.
     */
    UserVideo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Raw Creator required by the Parcelable contract. createFromParcel and newArray delegate to
     * the typed helpers below, so callers get UserVideo objects typed as Object.
     */
    public static final Parcelable.Creator CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createUserVideo(source);
        }

        // Returns an array of size null slots, for the framework to fill when reading several of
        // these.
        @Override
        public Object[] newArray(int size) {
            return newUserVideoArray(size);
        }

        public UserVideo createUserVideo(Parcel source) {
            return new UserVideo(source);
        }

        public UserVideo[] newUserVideoArray(int size) {
            return new UserVideo[size];
        }
    };

    /**
     * Returns 0 because no parcelled field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title, duration, coverUrl, playCount, commentCount, likeCount, author, description
     * and status, in that order. playUrl, videoPath, quality, rating, fileSize, selected, downloaded and
     * thumbnail are not written, so a copy read back has null, 0, 0.0 or false for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(duration);
        dest.writeString(coverUrl);
        dest.writeInt(playCount);
        dest.writeInt(commentCount);
        dest.writeInt(likeCount);
        dest.writeString(author);
        dest.writeString(description);
        dest.writeInt(status);
    }

    /**
     * Must read the same nine values in the same order as writeToParcel. For example, reading
     * status before description would read the string's data as an int and shift every later read.
     */
    private void readFromParcel(Parcel in) {
        title = in.readString();
        duration = in.readInt();
        coverUrl = in.readString();
        playCount = in.readInt();
        commentCount = in.readInt();
        likeCount = in.readInt();
        author = in.readString();
        description = in.readString();
        status = in.readInt();
    }
}
