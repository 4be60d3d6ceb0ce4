/*
 * Looks up the app's own resources by name instead of by id, through Resources.getIdentifier and
 * the app's package name. getIdentifier returns 0 when no resource of that name and type exists.
 * In that case the one-argument string helper returns null and the other returns defaultValue,
 * which it also returns when getString throws NotFoundException.
 */
package com.galbenor.utils;

import android.content.Context;
import android.content.res.Resources;

public class AndroidResourcesUtil {

    public static int getDrawableIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
    public static int getStringIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
    public static String getStringByNameOfStringId(Context context, String name) {
        int id = getStringIdByName(context, name);
        String result = null;
        // Skipping id 0 avoids a getString call that would throw for a missing resource.
        if(id != 0){

            try {
                result = context.getResources().getString(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    public static String getStringByNameOfStringId(Context context, String name, String defaultValue) {
        int id = getStringIdByName(context, name);
        String result = null;
        if(id != 0){

            try {
                result = context.getResources().getString(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                result = defaultValue;
            }
        }else{
            result = defaultValue;
        }
        return result;
    }
}
