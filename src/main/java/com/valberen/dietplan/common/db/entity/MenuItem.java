package com.valberen.dietplan.common.db.entity;

/**
 * One online meal plan or recipe as a list shows it; not stored.
 */
public class MenuItem {

    private String id;
    private String title;
    private String description;
    private String tag;
    private String url;
    private String imageUrl;

    public MenuItem(String title, String url, String imageUrl) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
    }

    public MenuItem(String id, String title, String description, String tag, String imageUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.tag = tag;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** No drawable is shown until the image at imageUrl loads. */
    public int getImageResId() {
        return 0;
    }
}
