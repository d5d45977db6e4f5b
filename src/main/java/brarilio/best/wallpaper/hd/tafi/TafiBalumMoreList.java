/*
 * Gson target for the More-apps response; the annotation maps the JSON key apps onto the list
 * field.
 */
package brarilio.best.wallpaper.hd.tafi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The More-apps list: {"ok":1,"apps":[...]}.
 */
public class TafiBalumMoreList {
    public int ok;
    @SerializedName("apps")
    public List<TafiBalumMore> tafiBalumMoreList;
}
