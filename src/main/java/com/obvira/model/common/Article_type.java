/*
 * Maps a JSON object whose keys are the strings "1" to "5" onto five String fields, using Gson's
 * SerializedName annotation on each field.
 */
package com.obvira.model.common;

import com.google.gson.annotations.SerializedName;

public class Article_type {

    @SerializedName("1")
    public String one;
    @SerializedName("2")
    public String two;
    @SerializedName("3")
    public String three;
    @SerializedName("4")
    public String forr;
    @SerializedName("5")
    public String five;

}
