package pl.obdafen.cpxlib.utils;

/**
 * Progress messages of device memory transfers, carried by ProgressEvent. The lower-case constant
 * names are also the string resource names the app shows for them; NONE has no message.
 */
public enum ProgressMesseageEnume {
    NONE,
    progress_loading_memmap,
    progress_reading_devinfo,
    progress_reading_add_data,
    progress_upload_memmap
}
