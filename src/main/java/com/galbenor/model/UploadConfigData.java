/*
 * Bundles four independent boolean flags named for remotes, wireless controllers, users and
 * sending the time. Each flag is read and written through its own is/set pair. All four start
 * false, as Java boolean fields do, until a setter changes them.
 */
package com.galbenor.model;

public class UploadConfigData {
    private boolean hasRemotes;
    private boolean hasWirelessControllers;
    private boolean hasUsers;
    private boolean sendTime;

    public boolean isHasRemotes() {
        return hasRemotes;
    }

    public void setHasRemotes(boolean hasRemotes) {
        this.hasRemotes = hasRemotes;
    }

    public boolean isHasWirelessControllers() {
        return hasWirelessControllers;
    }

    public void setHasWirelessControllers(boolean hasWirelessControllers) {
        this.hasWirelessControllers = hasWirelessControllers;
    }

    public boolean isHasUsers() {
        return hasUsers;
    }

    public void setHasUsers(boolean hasUsers) {
        this.hasUsers = hasUsers;
    }

    public boolean isSendTime() {
        return sendTime;
    }

    public void setSendTime(boolean sendTime) {
        this.sendTime = sendTime;
    }
}
