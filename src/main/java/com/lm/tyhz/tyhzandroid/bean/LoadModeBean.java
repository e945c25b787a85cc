package com.lm.tyhz.tyhzandroid.bean;

/**
 * One row of the choice dialogs: its name and whether it is the chosen one.
 */
public class LoadModeBean {
    private String name;
    private boolean choosed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }
}
