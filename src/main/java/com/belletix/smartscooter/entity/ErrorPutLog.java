/*
 * Carries a list of string-keyed maps together with one data string. Public fields and matching
 * accessors store and return references as given. toString relies on the list's own toString, so a
 * null list prints as null.
 */
package com.belletix.smartscooter.entity;

import java.util.List;
import java.util.Map;

//上传错误日志
public class ErrorPutLog {
    public List<Map<String, String>> mapList;
    public String data;

    public String getData() {
        return data;
    }

    public List<Map<String, String>> getMapList() {
        return mapList;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMapList(List<Map<String, String>> mapList) {
        this.mapList = mapList;
    }

    @Override
    public String toString() {
        return "ErrorPutLog{" +
                "mapList=" + mapList +
                ", data='" + data + '\'' +
                '}';
    }
}
