/*
 * Holds one menu entry's id and name as strings, set and read through plain accessors, and is
 * Serializable so it can travel in an Intent or Bundle.
 */
package com.VelsaRo.apps.models;

import java.io.Serializable;

public class Menu_model implements Serializable {
    String id;
    String menu_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }
}
