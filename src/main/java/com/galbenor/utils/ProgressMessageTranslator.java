/*
 * Maps a library progress message type to the app's string resource ID. The enum has no constants
 * and only holds the static method.
 */
package com.galbenor.utils;

import com.galbenor.R;

import pl.obdafen.cpxlib.utils.ProgressMesseageEnume;

public enum ProgressMessageTranslator {

    ;

    public static int translation(ProgressMesseageEnume type){
        switch (type){
            case progress_loading_memmap:
                return R.string.progress_loading_memmap;
            case progress_reading_devinfo:
                return R.string.progress_reading_devinfo;
            case progress_reading_add_data:
                return R.string.progress_reading_add_data;
            case progress_upload_memmap:
                return R.string.progress_upload_memmap;
        }
        // Any type without a case yields 0, which is not a valid resource ID.
        return 0;
    }
}
