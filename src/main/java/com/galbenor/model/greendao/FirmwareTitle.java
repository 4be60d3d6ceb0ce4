package com.galbenor.model.greendao;

/**
 * Entity mapped to table "FIRMWARE_TITLE": the title half of the older firmware schema, whose
 * content is the FirmwareFile with the same id.
 */
public class FirmwareTitle {

    private Long id;
    private String title;

    public FirmwareTitle(Long id, String title) {
        this.id = id;
        this.title = title;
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

}
