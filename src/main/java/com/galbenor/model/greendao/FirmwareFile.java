package com.galbenor.model.greendao;

/**
 * Entity mapped to table "FIRMWARE_FILE": the content half of the older firmware schema. Its id
 * equals the id of the FirmwareTitle it belongs to.
 */
public class FirmwareFile {

    private Long id;
    private byte[] fileContent;

    public FirmwareFile(Long id, byte[] fileContent) {
        this.id = id;
        this.fileContent = fileContent;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public byte[] getFileContent() {
        return fileContent;
    }

    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }

}
