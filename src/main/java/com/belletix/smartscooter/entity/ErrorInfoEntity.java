package com.belletix.smartscooter.entity;

import java.util.List;

/**
 * Plain holder for a name and a list of detail strings. The getters return the stored references
 * as they are, with no copying or null checks.
 */
public class ErrorInfoEntity {
    public String name;

    public List<String> detail;

    public List<String> getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public void setDetail(List<String> detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return "ErrorInfoEntity{" +
                "name='" + name + '\'' +
                ", detail=" + detail +
                '}';
    }
}
