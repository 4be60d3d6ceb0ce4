/*
 * Holds the configuration being edited together with its metadata, and converts it to and from the
 * stored Config entity. setupBaseConfig reads an entity, parses its JSON with Gson and then
 * applies the migration fixes. genConfig writes the current state into a new entity whose JSON is
 * the serialized model. The device type is mapped to and from its id through DeviceType. The icon
 * field is not part of either conversion.
 */
package com.galbenor.core.managers;

import com.galbenor.model.greendao.Config;
import com.google.gson.Gson;

import java.util.Date;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

public class ConfigurationManager {


  private ConfigurationModel configuration;
  private Long id;
  private String configurationName;
  private String configurationIcon;
  private Date createDate;
  private Date modificationDate;

  public DeviceType getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(DeviceType deviceType) {
    this.deviceType = deviceType;
  }

  /**
   * Stays null until it is set or read from an entity that has a device type. While it is null,
   * genConfig leaves the entity's device type unset.
   */
  private DeviceType deviceType;


  public ConfigurationManager() {

  }

  public ConfigurationModel getConfiguration() {
    return configuration;
  }

  public void setConfiguration(ConfigurationModel configuration) {
    this.configuration = configuration;
  }


  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public String getConfigurationName() {
    return configurationName;
  }

  public void setConfigurationName(String configurationName) {
    this.configurationName = configurationName;
  }

  public String getConfigurationIcon() {
    return configurationIcon;
  }

  public void setConfigurationIcon(String configurationIcon) {
    this.configurationIcon = configurationIcon;
  }


  public void setupBaseConfig(Config config) {
    id = config.getId();
    // A null device type in the entity keeps whatever deviceType this manager already holds
    // instead of clearing it.
    if (config.getDeviceType() != null) {
      deviceType = DeviceType.getDeviceTypeByID(config.getDeviceType());
    }
    createDate = config.getCreateDate();
    modificationDate = config.getModyficateDate();
    configurationName = config.getTitle();
    // The parsed model is adjusted in place by the migration step right after parsing, so callers
    // only ever get the adjusted model.
    configuration = new Gson().fromJson(config.getJson(), ConfigurationModel.class);
    new ConfigurationMigrationManager().migrateConfiguration(configuration);

  }

  /**
   * Serializes getConfiguration() at call time into a new entity, so later edits to the model are
   * not reflected in a Config returned earlier.
   */
  public Config genConfig() {
    Config config = new Config();
    config.setId(id);
    if (deviceType != null) {
      config.setDeviceType(deviceType.getPcId());
    }
    config.setCreateDate(createDate);
    config.setModyficateDate(modificationDate);
    config.setTitle(configurationName);
    config.setJson(new Gson().toJson(getConfiguration()));

    return config;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }


  public Date getModificationDate() {
    return modificationDate;
  }

  public void setModificationDate(Date modificationDate) {
    this.modificationDate = modificationDate;
  }
}
