package com.galbenor.model.greendao;

/**
 * Entity mapped to table "FIRMWARE" (schema version 4): a firmware image kept in the library under
 * a title chosen by the user.
 */
public class Firmware {

    private Long id;
    private String title;
    private byte[] fileContent;

    public Firmware() {
    }

    public Firmware(Long id, String title, byte[] fileContent) {
        this.id = id;
        this.title = title;
        this.fileContent = fileContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

}
