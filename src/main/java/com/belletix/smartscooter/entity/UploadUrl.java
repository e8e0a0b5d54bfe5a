/*
 * Plain holder for a pair of URL strings, fullurl and url, exposed both as public fields and
 * through getters and setters.
 */
package com.belletix.smartscooter.entity;

public class UploadUrl {
    public String fullurl;

    public String url;

    public String getFullurl() {
        return fullurl;
    }

    public void setFullurl(String fullurl) {
        this.fullurl = fullurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
