/*
 * Keeps a list of remote controllers for a device and renames them to match the device type's
 * numbering style. resize(DeviceType) stores the type first and then calls resize(int) with the
 * type's controller count, so the new names already use that type's number format. resize(int)
 * reuses existing entries by position, fills extra slots with clones of the last one, and rewrites
 * every name. setUserIndex and setUser keep userIndex and the user label in step, while getUser
 * builds its label from userIndex alone.
 */
package pl.obdafen.cpxlib.models.transmitters.inputoutput;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.NumericFormat;

public class RemoteControllerModel {
    private DeviceType deviceType = DeviceType.CPX200NWB;

    private List<RemoteControllerBasic> remoteControllers = new ArrayList<>(9);

    /**
     * Example: 2 old controllers and maxSize 4 keep both and then add two clones, each copied from
     * the entry before it. With no old controllers, the first slot is a new instance and the rest
     * are clones of it. Every kept or cloned entry then gets a fresh name, "Pilot " plus the
     * formatted i + 1, so earlier names are replaced.
     */
    public void resize(int maxSize) {

        List<RemoteControllerModel.RemoteControllerBasic> oldRemoteControllers = remoteControllers;
        remoteControllers = new ArrayList<>();

        RemoteControllerModel.RemoteControllerBasic last = null;
        for (int i = 0; i < maxSize; i++) {
            RemoteControllerModel.RemoteControllerBasic remoteController;
            if (i < oldRemoteControllers.size())
                remoteController = oldRemoteControllers.get(i);
            else if (last != null)
                remoteController = last.clone();
            else {
                remoteController = new RemoteControllerBasic();
            }
            // The format is read inside the loop from the current deviceType, so calling
            // setDeviceType before resize changes how the names are written.
            NumericFormat numericFormat = deviceType.getNumericFormat();
            remoteController.setName("Pilot " + numericFormat.getNumberString(i + 1));
            remoteControllers.add(remoteController);
            last = remoteController;
        }

    }

    /**
     * Only changes the stored type; names already given are kept until the next resize.
     */
    public void setDeviceType(final DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public RemoteControllerModel(final DeviceType deviceType) {
        // A null device type keeps nine controllers named in the CPX200NWB format until
        // setDeviceType or resize(DeviceType) is called.
        if (deviceType != null)
            resize(deviceType);
        else
            resize(9);
    }

    public RemoteControllerModel() {
        this(null);
    }

    public void resize(final DeviceType deviceType) {
        this.deviceType = deviceType;
        resize(deviceType.getRemoteControllerCounts());
    }

    /**
     * A factory, needed because RemoteControllerBasic is a non-static inner class and cannot be
     * created without a model instance.
     */
    public RemoteControllerBasic getRemoteControllerInstance() {
        return new RemoteControllerModel.RemoteControllerBasic();
    }

    public List<RemoteControllerModel.RemoteControllerBasic> getRemoteControllers() {
        return remoteControllers;
    }

    public void setRemoteControllers(List<RemoteControllerModel.RemoteControllerBasic> remoteControllers) {
        this.remoteControllers = remoteControllers;
    }


    public class RemoteControllerBasic implements Cloneable {
        private String serialNumber = "";
        private int userIndex;
        private String type = "";
        private int button1Index;
        private int button2Index;
        private int button3Index;
        private int button4Index;
        private String name = "";
        private String user = "";
        /**
         * A controller keeps -1 until its id is set, and clones copy the id of their source.
         */
        private int id = -1;

        public int getButton1Index() {
            return button1Index;
        }

        public void setButton1Index(int button1Index) {
            this.button1Index = button1Index;
        }

        public int getButton2Index() {
            return button2Index;
        }

        public void setButton2Index(int button2Index) {
            this.button2Index = button2Index;
        }

        public int getButton3Index() {
            return button3Index;
        }

        public void setButton3Index(int button3Index) {
            this.button3Index = button3Index;
        }

        public int getButton4Index() {
            return button4Index;
        }

        public void setButton4Index(int button4Index) {
            this.button4Index = button4Index;
        }

        @Override
        public String toString() {
            return "RemoteControllerBasic{" +
                    "serialNumber='" + serialNumber + '\'' +
                    ", userIndex=" + userIndex +
                    ", type='" + type + '\'' +
                    ", button1Index=" + button1Index +
                    ", button2Index=" + button2Index +
                    ", button3Index=" + button3Index +
                    ", button4Index=" + button4Index +
                    ", name='" + name + '\'' +
                    ", user='" + user + '\'' +
                    '}';
        }

        public String getUser() {
            // Uses only userIndex, not the stored user text: index 3 gives "User 3", and 0 or
            // below gives "Administrator".
            return userIndex > 0 ? String.format("User %d", userIndex) : "Administrator";
        }

        /**
         * For any label other than "Administrator", the last character is parsed as a base-10
         * digit, e.g. "User 3" sets userIndex 3. A non-digit last character throws
         * NumberFormatException.
         */
        public void setUser(String user) {
            this.user = user;
            if ("Administrator".equals(user))
                this.userIndex = 0;
            else
                this.userIndex = Integer.parseInt(user.substring(user.length() - 1), 10);
        }

        /**
         * Leaves userIndex unchanged, so getUser keeps reporting the previous index.
         */
        public void setUserOnly(String user) {
            this.user = user;

        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getUserIndex() {
            return userIndex;
        }

        public void setUserIndex(int userIndex) {
            this.userIndex = userIndex;
            if (userIndex > 0)
                this.user = String.format("User %d", userIndex);
            else
                this.user = "Administrator";
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        protected RemoteControllerBasic clone() {
            try {
                // Object.clone copies each field as is. The fields are ints and Strings, so a
                // clone can be changed without touching its source.
                return (RemoteControllerBasic) super.clone();
            } catch (CloneNotSupportedException e) {
            }
            return null;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getId() {
            return this.id;
        }
    }
}
