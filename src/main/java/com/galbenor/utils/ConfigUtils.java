/*
 * Parses stored configuration JSON into a ConfigurationModel with Gson and decides whether that
 * model may be saved. isValidToSave checks the communication settings first and returns the first
 * failing check as a ConfigValidStatus. Only when those pass does it ask AccessConfigValidator
 * about access code lengths. The Config overloads just parse the stored JSON and pass the result
 * to the model versions.
 */
package com.galbenor.utils;

import com.galbenor.model.greendao.Config;
import com.google.gson.Gson;

import java.util.List;

import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.access.DeviceMode;
import pl.obdafen.cpxlib.models.transmitters.access.OldCommunicationMode;
import pl.obdafen.cpxlib.models.transmitters.access.Parameters;

public class ConfigUtils {

    public static ConfigurationModel parseConfigModel(String json){
        // A new Gson instance is created on every call.
        return new Gson().fromJson(json, ConfigurationModel.class);
    }


    public static ConfigValidStatus isValidToSave(Config configuration){
        return isValidToSave(parseConfigModel(configuration.getJson()));
    }

    public static List<AccessConfigValidator.AccessError> accessConfigValidator(Config config){
        return accessConfigValidator(parseConfigModel(config.getJson()));
    }

    public static ConfigValidStatus isValidToSave(ConfigurationModel parsedModel){
        Parameters parameters = parsedModel.getAccess().getParameters();
        // Devices with Ethernet use per-channel priorities, and every channel not set to UNUSED
        // must have its server fields filled. The checks run Ethernet, then GPRS, then SMS, so
        // with both Ethernet and GPRS incomplete the result is ETH_ERROR.
        if(parsedModel.getDeviceType().hasEthernt()) {
            if((parameters.getEthChannelPriority() != DeviceMode.ChannelPriority.UNUSED)){
                if (parsedModel.getAccess().getEthPrimaryServerParameters().getServerAdress().isEmpty() ||
                        parsedModel.getAccess().getEthPrimaryServerParameters().getServerPort().isEmpty()) {

                    return ConfigValidStatus.ETH_ERROR;
                }
            }
            if(parameters.getGprsChannelPriority() != DeviceMode.ChannelPriority.UNUSED) {
                if (parsedModel.getAccess().getPrimaryServerParameters().getServerAdress().isEmpty() ||
                        parsedModel.getAccess().getPrimaryServerParameters().getServerPort().isEmpty()){
                    return ConfigValidStatus.GSPRS_ERROR;
                }
            }
            if(parameters.getGsmChannelPriority() != DeviceMode.ChannelPriority.UNUSED) {
                if (parameters.getServerPhone().isEmpty()){
                    return ConfigValidStatus.SMS_ERROR;
                }
            }
        }
        else {
            // Devices without Ethernet use the old on/off flags instead; with no
            // OldCommunicationMode stored, the channel checks are skipped and only the access
            // codes are checked.
            OldCommunicationMode oldCommunicationMode = parsedModel.getAccess().getOldCommunicationMode();
            if (oldCommunicationMode != null) {
                if (oldCommunicationMode.isGprs()) {
                    if (parsedModel.getAccess().getPrimaryServerParameters().getServerAdress().isEmpty() ||
                            parsedModel.getAccess().getPrimaryServerParameters().getServerPort().isEmpty()) {
                        return ConfigValidStatus.GSPRS_ERROR;
                    }
                }
                if (oldCommunicationMode.isSms()) {
                    if (parameters.getServerPhone().isEmpty()) {
                        return ConfigValidStatus.SMS_ERROR;
                    }
                }
            }
        }

        // Access codes are checked last, so any channel error is reported instead of a code length
        // error.
        if(!new AccessConfigValidator().isValid(parsedModel)){
            return ConfigValidStatus.ACCESS_KEY_LENGHT_ERROR;
        }

        return ConfigValidStatus.OK;
    }

    public static List<AccessConfigValidator.AccessError> accessConfigValidator(ConfigurationModel configurationModel){
        return  new AccessConfigValidator().valid(configurationModel);
    }
    public enum  ConfigValidStatus{
        OK(0),
        ETH_ERROR(1),
        GSPRS_ERROR(2),
        SMS_ERROR(3),
        ACCESS_KEY_LENGHT_ERROR(4);

        /**
         * index repeats each constant's declaration order, 0 to 4, and nothing in this enum reads
         * it.
         */
        private int index;
        ConfigValidStatus(int index)
        {
            this.index = index;
        }
    }
}
