package com.welrofen.db;

/**
 * Entity mapped to table "NEWS"; also the JSON bean the server sends and reads.
 */
public class News {

    private Long id;
    private String title;
    private String news_from;
    private String content;
    /** Sent to the server only; not stored. */
    private Integer count;
    /** Sent to the server only; not stored. */
    private Integer count_end;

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

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount_end() {
        return count_end;
    }

    public void setCount_end(Integer count_end) {
        this.count_end = count_end;
    }
}
