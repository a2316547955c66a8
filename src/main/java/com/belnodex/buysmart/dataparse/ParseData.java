/*
 * Builds a list of CircleList entries from the bundled asset circle_codes.json. loadJSONFromAsset
 * reads the whole asset into a UTF-8 string, and parse reads that string's "Circles" array. For
 * each element, parse copies the "Circle" and "Circle_ID" strings into a new entry, in array
 * order. A JSONException stops the loop, and parse returns the entries added before it, or an
 * empty list.
 */
package com.belnodex.buysmart.dataparse;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseData {
    public static  List<CircleList> parse(Activity activity){

        List<CircleList> productList  = new ArrayList<>();
        JSONObject reader = null;
        JSONArray sections = null;
        try{
            reader            = new JSONObject(loadJSONFromAsset(activity));
            sections          = reader.getJSONArray("Circles");
            for (int i = 0; i < sections.length(); i++)
            {
                JSONObject sec           = sections.getJSONObject(i);
                CircleList tmpdata         = new CircleList();
                tmpdata.setCircle(sec.getString("Circle"));
                // getString throws when a key is missing, so one element without "Circle_ID" ends
                // parsing at that point.
                tmpdata.setCircle_id(sec.getString("Circle_ID"));
                productList.add(tmpdata);
            }
        }catch (JSONException e){
            e.printStackTrace ();
        }

        return productList;
    }

    public static String loadJSONFromAsset(Activity activity) {
        String json = null;
        try {

            InputStream is = activity.getAssets().open("circle_codes.json");

            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset gives null rather than an empty string.
            return null;
        }
        return json;
    }


}
