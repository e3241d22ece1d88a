/*
 * Pairs a category name with the list of News_model items filed under it, using plain getters and
 * setters that store and return the same list reference.
 */
package com.VelsaRo.apps.models;

import java.util.ArrayList;

public class Home_model {
    String category;
    ArrayList<News_model> categoryDataArray;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<News_model> getCategoryDataArray() {
        return categoryDataArray;
    }

    public void setCategoryDataArray(ArrayList<News_model> categoryDataArray) {
        this.categoryDataArray = categoryDataArray;
    }
}
