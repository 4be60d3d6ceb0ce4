package com.galbenor.model.greendao;

import java.util.Date;

/**
 * Entity mapped to table "CONFIG": one stored configuration of the library. json is the Gson form
 * of the library's ConfigurationModel, and deviceType holds DeviceType.getPcId() (read back with
 * DeviceType.getDeviceTypeByID).
 */
public class Config {

    private Long id;
    private String title;
    private String icon;
    private Integer deviceType;
    private String json;
    private Date createDate;
    private Date modyficateDate;

    public Config() {
    }

    /**
     * The argument order is the column order of ConfigDao, which readEntity relies on.
     */
    public Config(Long id, String title, String icon, Integer deviceType, String json, Date createDate, Date modyficateDate) {
        this.id = id;
        this.title = title;
        this.icon = icon;
        this.deviceType = deviceType;
        this.json = json;
        this.createDate = createDate;
        this.modyficateDate = modyficateDate;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModyficateDate() {
        return modyficateDate;
    }

    public void setModyficateDate(Date modyficateDate) {
        this.modyficateDate = modyficateDate;
    }

}
