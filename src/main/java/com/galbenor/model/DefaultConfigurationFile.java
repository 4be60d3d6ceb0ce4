package com.galbenor.model;

/**
 * Names a bundled default file: DefaultConfigurationLoader reads "default/" + getFileName() +
 * ".json" from the assets. The tree names no such file besides the per-device ones, so this is a
 * plain holder of the name.
 */
public class DefaultConfigurationFile {
    private final String fileName;

    public DefaultConfigurationFile(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }
}
