/*
 * Plain data record whose fields Gson maps to the JSON keys named in each SerializedName; Keep
 * stops code shrinkers from removing them.
 */
package com.belnetor.brarara.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class HideImageItem {
    @SerializedName("id")
    @Keep
    public int id;

    /**
     * By default Gson writes a byte array as a JSON array of numbers.
     */
    @SerializedName("image")
    @Keep
    public byte[] image;

    @SerializedName("imagePath")
    @Keep
    public String imagePath;

    @SerializedName("path")
    @Keep
    public String path;

    @SerializedName("size")
    @Keep
    public String size;

    @SerializedName("name")
    @Keep
    public String name;

    @SerializedName("date")
    @Keep
    public String date;

    @SerializedName("type")
    @Keep
    public String type;

    /**
     * When the key is absent from the JSON, this field stays false, just as id stays 0.
     */
    @SerializedName("ads")
    @Keep
    public boolean ads;
}
