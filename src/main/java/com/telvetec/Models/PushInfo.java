/*
 * A mutable bean in which every field has a getter and a setter. Values are stored and returned as
 * they are, with no null checks and no copying.
 */
package com.telvetec.Models;

import java.util.ArrayList;

/**
 * Push-campaign state that AppSettings stores under the "p_" keys.
 */
public class PushInfo {

    /**
     * list is kept as a raw string. Nothing here parses or checks its contents.
     */
    private String list;
    private int id;
    private boolean enable;
    private boolean showInMenu;
    private boolean disableRequest;
    /**
     * name and connection hold the same element type. Their getters return the stored list itself,
     * so a caller that edits a returned list changes this object.
     */
    private ArrayList<JoinChannelError> name;
    private ArrayList<JoinChannelError> connection;
    /**
     * Stays null until setCustom is called or the parsed data contains it.
     */
    private PushCustomData custom;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isShowInMenu() {
        return showInMenu;
    }

    public void setShowInMenu(boolean showInMenu) {
        this.showInMenu = showInMenu;
    }

    public boolean isDisableRequest() {
        return disableRequest;
    }

    public void setDisableRequest(boolean disableRequest) {
        this.disableRequest = disableRequest;
    }

    public ArrayList<JoinChannelError> getName() {
        return name;
    }

    public void setName(ArrayList<JoinChannelError> name) {
        this.name = name;
    }

    public ArrayList<JoinChannelError> getConnection() {
        return connection;
    }

    public void setConnection(ArrayList<JoinChannelError> connection) {
        this.connection = connection;
    }

    public PushCustomData getCustom() {
        return custom;
    }

    public void setCustom(PushCustomData custom) {
        this.custom = custom;
    }
}
