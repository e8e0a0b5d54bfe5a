/*
 * Generic wrapper holding one userinfo value of any type T, with a getter and setter.
 */
package com.belletix.smartscooter.entity;

public class UserInfoFiled<T> {
    public T userinfo;

    public T getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(T userinfo) {
        this.userinfo = userinfo;
    }
}
