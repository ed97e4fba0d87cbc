package com.platform.models;

/**
 * An info record stored in the database.
 */
public class InfoDbModel {

    private final int id;
    private final int infoId;
    private final String info;

    public InfoDbModel(int id, int infoId, String info) {
        this.id = id;
        this.infoId = infoId;
        this.info = info;
    }
}
