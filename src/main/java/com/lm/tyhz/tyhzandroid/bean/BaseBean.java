package com.lm.tyhz.tyhzandroid.bean;

/**
 * The common part of the update server's replies: code "1" means success, info the message.
 */
public class BaseBean {
    private String code;
    private String info;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
