/*
 * Keeps per-link watchdog settings as a list of LinkModel entries, one created for each LinkType
 * on construction. Each LinkModel holds a link type, a watchdog switch, an inactivity time
 * defaulting to 10 and five boolean reactions, all false at first. getLinkModels returns the live
 * list, so edits made through it change this model.
 */
package pl.obdafen.cpxlib.models.transmitters.LinkModel;

import java.util.ArrayList;
import java.util.List;

public class LinkControlModel
{

    List<LinkModel> linkModels = new ArrayList<>();
    public LinkControlModel()
    {
        // A new instance always starts with three entries in id order, so indexes 0, 1 and 2 hold
        // ETHERNET, GPSRS and GSM until the list is edited or replaced.
        linkModels = new ArrayList<>();
        linkModels.add(new LinkModel(LinkType.ETHERNET));
        linkModels.add(new LinkModel(LinkType.GPSRS));
        linkModels.add(new LinkModel(LinkType.GSM));
    }

    public List<LinkModel> getLinkModels()
    {
        return linkModels;
    }

    public void setLinkModels(List<LinkModel> linkModels)
    {
        // Stores the given list without copying, so later changes to that list show through here.
        this.linkModels = linkModels;
    }

    /**
     * Each id equals the constant's position in declaration order: ETHERNET 0, GPSRS 1, GSM 2.
     */
    public enum LinkType
    {
        ETHERNET(0),
        GPSRS(1),
        GSM(2);

        private int id;
        LinkType(int id)
        {
            this.id = id;
        }

        public int getId()
        {
            return id;
        }
    }

    /**
     * An inner, non-static class, so code outside needs an enclosing instance to build one, as in
     * control.new LinkModel(LinkType.GSM).
     */
    public class LinkModel
    {
        private LinkType linkType;
        private boolean turnWatchdogOn;

        /**
         * Boxed, so it can be set to null; callers that unbox it must handle that case.
         */
        private Integer reactAfterInactivityTimeMin = 10;
        private boolean resetSubmodule;
        private boolean resetTransmitter;
        private boolean turnOnOutput1;
        private boolean turnOnOutput2;
        private boolean turnOnOutput3;

        public LinkModel(LinkType linkType)
        {
            this.linkType = linkType;
        }

        public LinkType getLinkType()
        {
            return linkType;
        }

        public void setLinkType(LinkType linkType)
        {
            this.linkType = linkType;
        }

        public void setTurnWatchdogOn(boolean turnWatchdogOn)
        {
            this.turnWatchdogOn = turnWatchdogOn;
        }

        public boolean isTurnWatchdogOn()
        {
            return turnWatchdogOn;
        }

        public void setReactAfterInactivityTimeMin(Integer reactAfterInactivityTimeMin)
        {
            this.reactAfterInactivityTimeMin = reactAfterInactivityTimeMin;
        }

        public Integer getReactAfterInactivityTimeMin()
        {
            return reactAfterInactivityTimeMin;
        }

        public void setResetSubmodule(boolean resetSubmodule)
        {
            this.resetSubmodule = resetSubmodule;
        }

        public boolean isResetSubmodule()
        {
            return resetSubmodule;
        }

        public void setResetTransmitter(boolean resetTransmitter)
        {
            this.resetTransmitter = resetTransmitter;
        }

        public boolean isResetTransmitter()
        {
            return resetTransmitter;
        }

        public void setTurnOnOutput1(boolean turnOnOutput1)
        {
            this.turnOnOutput1 = turnOnOutput1;
        }

        public boolean isTurnOnOutput1()
        {
            return turnOnOutput1;
        }

        public void setTurnOnOutput2(boolean turnOnOutput2)
        {
            this.turnOnOutput2 = turnOnOutput2;
        }

        public boolean isTurnOnOutput2()
        {
            return turnOnOutput2;
        }

        public void setTurnOnOutput3(boolean turnOnOutput3)
        {
            this.turnOnOutput3 = turnOnOutput3;
        }

        public boolean isTurnOnOutput3()
        {
            return turnOnOutput3;
        }
    }
}
