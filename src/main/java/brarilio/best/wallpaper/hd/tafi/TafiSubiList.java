/*
 * Gson fills this from the server's JSON reply, and the annotation maps the reply's subi array
 * onto tafiSubiList.
 */
package brarilio.best.wallpaper.hd.tafi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's answer to sync_remote_newest: {"ok":1,"subi":[...]}.
 */
public class TafiSubiList {
    public int ok;
    @SerializedName("subi")
    public List<TafiSubi> tafiSubiList;
}
