/*
 * Holds one review entry's title, time, content, item list and reviewer icon URL, all set once in
 * the constructor since the class has no setters.
 */
package com.dorvolin.flby.app.review;

import com.dorvolin.flby.app.module_package.ItemBean;
import java.util.List;

public class FirstItemBean {

    private String title;
    private String time;
    private String content;
    /**
     * The list passed to the constructor is kept and returned by getListItem as the same
     * reference, so a change made through either one is seen by both.
     */
    private List<ItemBean> item;
    private String reviewerIconURL;

    public FirstItemBean(String title, String time, String content, List<ItemBean> item, String reviewerIconURL) {
        this.title = title;
        this.time = time;
        this.content = content;
        this.item = item;
        this.reviewerIconURL = reviewerIconURL;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public List<ItemBean> getListItem() {
        return item;
    }

    public String getReviewerIconURL() {
        return reviewerIconURL;
    }
}
