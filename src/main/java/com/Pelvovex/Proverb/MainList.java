package com.Pelvovex.Proverb;

import android.util.Log;

import java.util.LinkedHashMap;

public class MainList
{
    public static final String TAG = "menutitle";

    private String itemTitle;

    public MainList() {

    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    /**
     * Returns a new empty map on every call.
     */
    public static LinkedHashMap<String, String> getMainList() {
        LinkedHashMap<String, String> listMap = new LinkedHashMap<>();

        return listMap;
    }

    /**
     * Reverse lookup that returns the key whose value equals aTableName. The last match wins, and
     * "" is returned when nothing matches, as always happens with the map getMainList returns.
     */
    public static String getMenuTitle(String aTableName) {

        Log.i(TAG, "getMenuTitle: "+aTableName);


        LinkedHashMap<String, String> mylinkedhashMap = MainList.getMainList();

        Object []myobjectarray = mylinkedhashMap.keySet().toArray();
        String mytitle = "";

        for (int i=0; i<myobjectarray.length; i++){

            if (mylinkedhashMap.get(myobjectarray[i].toString()).equals(aTableName)){
                mytitle = myobjectarray[i].toString();
                Log.i(TAG, "got my title: "+myobjectarray[i].toString());
            }

            Log.i(TAG, "getMenuTitle: "+myobjectarray[i].toString());
        }
        Log.i(TAG, "final title is: "+mytitle);
        return mytitle;

    }


}
