package com.welrofen.db;

import com.welrofen.domain.Page;

/**
 * Entity mapped to table "NEWS"; also the JSON bean the server sends and reads.
 */
public class News extends Page {

    private Long id;
    private String title;
    private String news_from;
    private String content;

    public News() {
    }

    public News(Long id, String title, String news_from, String content) {
        this.id = id;
        this.title = title;
        this.news_from = news_from;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNews_from() {
        return news_from;
    }

    public void setNews_from(String news_from) {
        this.news_from = news_from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
