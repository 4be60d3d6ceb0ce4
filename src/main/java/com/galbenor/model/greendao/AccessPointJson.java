package com.galbenor.model.greendao;

/**
 * Entity mapped to table "ACCESS_POINT_JSON" (schema version 3): one access point (APN) kept as
 * JSON text.
 */
public class AccessPointJson {

    private Long id;
    private String json;

    public AccessPointJson(Long id, String json) {
        this.id = id;
        this.json = json;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

}
