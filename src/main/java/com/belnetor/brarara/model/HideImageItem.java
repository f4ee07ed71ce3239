package com.belnetor.brarara.model;

import androidx.annotation.Keep;

import h.e.e.z.b;

public class HideImageItem {
    @b("id")
    @Keep
    public int id;

    @b("image")
    @Keep
    public byte[] image;

    @b("imagePath")
    @Keep
    public String imagePath;

    @b("path")
    @Keep
    public String path;

    @b("size")
    @Keep
    public String size;

    @b("name")
    @Keep
    public String name;

    @b("date")
    @Keep
    public String date;

    @b("type")
    @Keep
    public String type;

    @b("ads")
    @Keep
    public boolean ads;
}
