/*
 * Plain value object, not a Gson target: fields are written through setters and read through
 * getters, with no checks.
 */
package com.torrivia.torrivia.pojo.response;

/**
 * Plain holder of one push message: the article it opens and what the notification shows.
 */
public class NotificationData {
    /**
     * An int, so an unset id reads as 0 and cannot be told apart from an id of 0.
     */
    private int articleId;
    private String title;
    private String text;
    private String image;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
