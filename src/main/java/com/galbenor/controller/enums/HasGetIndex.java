package com.galbenor.controller.enums;

/**
 * Exposes a constant's numeric index for position-based lookups.
 */
public interface HasGetIndex {
    int getIndex();
}
