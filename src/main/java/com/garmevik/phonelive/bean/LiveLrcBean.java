package com.garmevik.phonelive.bean;

/**
 * Holds only a track's display name, which MusicPlayer shows on its panel.
 */
public class LiveLrcBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
