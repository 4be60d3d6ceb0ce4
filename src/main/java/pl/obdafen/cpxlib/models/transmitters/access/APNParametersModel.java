package pl.obdafen.cpxlib.models.transmitters.access;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of APN presets. The entry flagged selected is the one written for the first SIM, and the
 * entry flagged selectedAsBackup the one written for the second SIM. The list starts empty.
 */
public class APNParametersModel
{

    private List<AccessPoint> accessPoints = new ArrayList<>();

    public List<AccessPoint> getAccessPoints()
    {
        return accessPoints;
    }

    public void setAccessPoints(List<AccessPoint> accessPoints)
    {
        this.accessPoints = accessPoints;
    }

    /**
     * Gives a new, blank entry; it is not added to the list.
     */
    public AccessPoint getAccessPointInstance()
    {
        return new AccessPoint();
    }

    /**
     * One APN preset. Every text starts as an empty string and both flags start false.
     */
    public static class AccessPoint
    {

        private String name = "";
        private String APN = "";
        private String userID = "";
        private String userPassword = "";
        private String DNS1 = "";
        private String DNS2 = "";
        private boolean selected;
        private boolean selectedAsBackup;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getAPN()
        {
            return APN;
        }

        public void setAPN(String APN)
        {
            this.APN = APN;
        }

        public String getUserID()
        {
            return userID;
        }

        public void setUserID(String userID)
        {
            this.userID = userID;
        }

        public String getUserPassword()
        {
            return userPassword;
        }

        public void setUserPassword(String userPassword)
        {
            this.userPassword = userPassword;
        }

        public String getDNS1()
        {
            return DNS1;
        }

        public void setDNS1(String DNS1)
        {
            this.DNS1 = DNS1;
        }

        public String getDNS2()
        {
            return DNS2;
        }

        public void setDNS2(String DNS2)
        {
            this.DNS2 = DNS2;
        }

        public boolean isSelected()
        {
            return selected;
        }

        public void setSelected(boolean selected)
        {
            this.selected = selected;
        }

        public boolean getSelectedAsBackup()
        {
            return selectedAsBackup;
        }

        public void setSelectedAsBackup(boolean selectedAsBackup)
        {
            this.selectedAsBackup = selectedAsBackup;
        }
    }
}
