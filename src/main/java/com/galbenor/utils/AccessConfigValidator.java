/*
 * Checks the lengths of the access codes in a ConfigurationModel and reports every code that is
 * too short. valid picks one rule set by device type, runs it, and returns the AccessError list;
 * isValid is true only when that list is empty. Each AccessError records which code failed and the
 * minimum length that applied, so a caller can build a message from the code type's string
 * resource.
 */
package com.galbenor.utils;

import com.annimon.stream.Stream;
import com.galbenor.R;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

/**
 * Klasa służy do sprawdzania poprawności haseł
 */
public class AccessConfigValidator {

    /**
     * Each code type pairs a numeric id, 0 to 3 in declaration order, with the string resource
     * that labels it.
     */
    public enum AccessCodeType {
        SERVICE_CODE(0,R.string.service_code_text_only),
        INSTALATOR_CODE(1,R.string.instalator_code_text),
        FIRMWARE_CHANGE_CODE(2,R.string.firmware_change_code),
        DEVICE_MONITORING_CODE(3,R.string.device_monitoring_code);

        AccessCodeType(int id, int stringId){
            this.id =id;
            this.stringId = stringId;
        }
        private final int id;
        public int getId(){return  id;}
        private final int stringId;
        public int getStringId(){return  stringId;}
    }

    /**
     * AccessError is an inner class, not a static one, so creating it needs an
     * AccessConfigValidator instance; the lambdas below get one through this. typName stays empty
     * unless setTypName is called.
     */
    public class AccessError{

        public AccessError(AccessCodeType type, int minSize){
            this.type = type;
            this.minSize = minSize;
        }
        AccessCodeType type;
        String typName = "";
        /**
         * minSize holds the required minimum length (6 or 4, depending on the rule set), not the
         * length that was found.
         */
        int minSize = 0;

        public String getTypName() {
            return typName;
        }

        public void setTypName(String typName) {
            this.typName = typName;
        }



        public AccessCodeType getType() {
            return type;
        }

        public void setType(AccessCodeType type) {
            this.type = type;
        }

        public int getMinSize() {
            return minSize;
        }

        public void setMinSize(int minSize) {
            this.minSize = minSize;
        }
    }

    public interface IConfigValidator{
        List<AccessError> valid(ConfigurationModel configurationModel);
    }

    /**
     * Rules for EPX400XC: the service and installer codes always need at least 6 characters, while
     * the firmware change and device monitoring codes are checked only when their enable flags are
     * true. For example, a 5-character service code with firmware change disabled gives one error,
     * SERVICE_CODE with minSize 6.
     */
    public IConfigValidator  epx400crt = (configurationModel)-> {
        List<AccessError> res = new ArrayList<AccessError>();
        final int value = 6;
        if (configurationModel.getAccess().getServiceCodeAndPIN().getServiceCode().length()<value){
            res.add( new AccessError(AccessCodeType.SERVICE_CODE, value));
        }
        if (configurationModel.getAccess().getServiceCodeAndPIN().getRestrictedUsersServiceCode().length()<value){
            res.add( new AccessError(AccessCodeType.INSTALATOR_CODE, value));
        }
        if (configurationModel.getAccess().getServiceCodeAndPIN().getFirmwareChangeCode().length()<value &&
                configurationModel.getAccess().getServiceCodeAndPIN().isFirmwareChangeCode()){
            res.add( new AccessError(AccessCodeType.FIRMWARE_CHANGE_CODE, value));
        }
        if (configurationModel.getAccess().getServiceCodeAndPIN().getDeviceMonitoringCode().length()<value &&
                configurationModel.getAccess().getServiceCodeAndPIN().isDeviceMonitoringCode()){
            res.add( new AccessError(AccessCodeType.DEVICE_MONITORING_CODE, value));
        }
        return res;
    };

    /**
     * Rules for the other device types: only the service and installer codes are checked, each
     * against a minimum of 4, and the firmware change and monitoring codes are ignored.
     */
    public IConfigValidator  default_epx = (configurationModel)-> {
        List<AccessError> res = new ArrayList<AccessError>();
        final int value = 4;
        if (configurationModel.getAccess().getServiceCodeAndPIN().getServiceCode().length()<value){
            res.add( new AccessError(AccessCodeType.SERVICE_CODE, value));
        }
        if (configurationModel.getAccess().getServiceCodeAndPIN().getRestrictedUsersServiceCode().length()<value){
            res.add( new AccessError(AccessCodeType.INSTALATOR_CODE, value));
        }
        return res;
    };


    public boolean isValid(ConfigurationModel configurationModel){
        boolean res = false;
        configurationModel.getDeviceType();
        if(valid(configurationModel).size()==0){
            res = true;
        }
        return res;
    }

    public List<AccessError> valid(ConfigurationModel configurationModel) {
        // Stream.of over the one device type makes a one-element stream. The first map picks the
        // validator, the second runs it, and flatMap flattens its list, so errors come back in the
        // order the rule checked them.
        List<AccessError> errors = Stream.of(configurationModel.getDeviceType())
                .map(deviceType -> {
                    IConfigValidator configurationValidator;
                    // Only EPX400XC gets the 6-character rules; any other device type falls
                    // through to default_epx.
                    switch (deviceType) {
                        case EPX400XC:
                            configurationValidator = epx400crt;
                            break;
                        default:
                            configurationValidator = default_epx;
                    }
                    return configurationValidator;
                })
                .map(configurationValidator -> configurationValidator.valid(configurationModel))
                .flatMap(Stream::of).toList();

        return errors;
    }
}
