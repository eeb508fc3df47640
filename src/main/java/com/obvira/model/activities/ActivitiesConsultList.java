/*
 * Wraps a list of ActivitiesConsult items on top of the fields inherited from BaseModel, exposed
 * through a plain getter and setter.
 */
package com.obvira.model.activities;

import com.obvira.model.base.BaseModel;

import java.util.ArrayList;

/**
 * Activities consult list
 */
public class ActivitiesConsultList extends BaseModel {

    private ArrayList<ActivitiesConsult> data;

    public ArrayList<ActivitiesConsult> getData() {
        return data;
    }

    public void setData(ArrayList<ActivitiesConsult> data) {
        this.data = data;
    }
}
