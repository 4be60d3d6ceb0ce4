/*
 * Maps the Ethernet, GSM and GPRS watchdog settings in Memory's dword params onto the link models
 * of a LinkControlModel, using one inner helper per link type. The constructor binds each helper
 * to the model's first link of that type, so those links must already exist when the controller is
 * built. Load copies the watchdog flags and timeout into each link and removes the Ethernet link
 * on devices without Ethernet. Save writes the links back through the same options objects, plus a
 * setter reference for each timeout.
 */
package pl.obdafen.cpxlib.controllers.linkcontrol;

import com.annimon.stream.Stream;
import com.annimon.stream.function.IntConsumer;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.DWordParamsContainer;
import pl.obdafen.cpxlib.models.transmitters.LinkModel.LinkControlModel;

public class LinkControlController implements IController {
    private LinkControlModel linkControlModel;
    private LinkControlControllerOne linkControlEthernet;
    private LinkControlControllerOne linkControlGpsrs;
    private LinkControlControllerOne linkControlGsm;

    public LinkControlController(LinkControlModel linkControlModel) {
        this.linkControlModel = linkControlModel;

        linkControlEthernet = new LinkControlControllerOne(findControl(LinkControlModel.LinkType.ETHERNET));
        linkControlGpsrs = new LinkControlControllerOne(findControl(LinkControlModel.LinkType.GPSRS));
        linkControlGsm = new LinkControlControllerOne(findControl(LinkControlModel.LinkType.GSM));
    }

    /**
     * Returns the first link model of the given type, or null when the model has none.
     */
    public LinkControlModel.LinkModel findControl(LinkControlModel.LinkType type) {
        return Stream.of(linkControlModel.getLinkModels()).filter(m -> m.getLinkType() == type).findFirst().orElse(null);
    }

    @Override
    public void LoadConfiguration(Memory memory){
        if(memory.getDeviceType().hasEthernt()){
            linkControlEthernet.LoadConfiguration(memory.getDwordParams().getETHWatchdogOptions(),
                    (int)memory.getDwordParams().getETHWatchdogTimeout());
        }else{
            // Without Ethernet the link is removed from the model's list. The helper keeps its
            // reference, and save skips it under the same device check.
            LinkControlModel.LinkModel linkModel = findControl(LinkControlModel.LinkType.ETHERNET);
            linkControlModel.getLinkModels().remove(linkModel);
        }
        linkControlGsm.LoadConfiguration(memory.getDwordParams().getGSMWatchdogOptions(),
                (int)memory.getDwordParams().getGSMWatchdogTimeout());
        linkControlGpsrs.LoadConfiguration(memory.getDwordParams().getGPRSWatchdogOptions(),
                (int)memory.getDwordParams().getGPRSWatchdogTimeout());
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        if(memory.getDeviceType().hasEthernt()){
            linkControlEthernet.SaveConfiguration(memory.getDwordParams().getETHWatchdogOptions(),
                    memory.getDwordParams()::setETHWatchdogTimeout);
        }
        linkControlGsm.SaveConfiguration(memory.getDwordParams().getGSMWatchdogOptions(),
                memory.getDwordParams()::setGSMWatchdogTimeout);
        linkControlGpsrs.SaveConfiguration(memory.getDwordParams().getGPRSWatchdogOptions(),
                memory.getDwordParams()::setGPRSWatchdogTimeout);
    }

    /**
     * Moves one link's watchdog settings between a WatchdogOptions object and its LinkModel. It
     * never reads or writes Memory directly.
     */
    public class LinkControlControllerOne {
        private LinkControlModel.LinkModel linkModel;

        public LinkControlControllerOne(LinkControlModel.LinkModel linkModel) {
            this.linkModel = linkModel;
        }

        public void LoadConfiguration(DWordParamsContainer.WatchdogOptions watchdogOptions, int timeout) {
            linkModel.setReactAfterInactivityTimeMin(timeout);
            linkModel.setResetSubmodule(watchdogOptions.getModemReset());
            linkModel.setResetTransmitter(watchdogOptions.getDeviceReset());
            // A stored timeout of zero means the watchdog is off.
            linkModel.setTurnWatchdogOn(timeout != 0);
            // Integer division: a timeout of 30000 gives 5, and 31000 also gives 5 because the
            // remainder is dropped.
            linkModel.setReactAfterInactivityTimeMin(timeout / 6000);
            // Model outputs 1 to 3 correspond to options outputs 0 to 2.
            linkModel.setTurnOnOutput1(watchdogOptions.getOutput0());
            linkModel.setTurnOnOutput2(watchdogOptions.getOutput1());
            linkModel.setTurnOnOutput3(watchdogOptions.getOutput2());
        }

        /**
         * The caller passes the timeout setter for this link type, so one method serves all three
         * links.
         */
        public void SaveConfiguration(DWordParamsContainer.WatchdogOptions watchdogOptions, IntConsumer timeUpdate) {
            watchdogOptions.setOutput0(linkModel.isTurnOnOutput1());
            watchdogOptions.setOutput1(linkModel.isTurnOnOutput2());
            watchdogOptions.setOutput2(linkModel.isTurnOnOutput3());
            watchdogOptions.setModemReset(linkModel.isResetSubmodule());
            watchdogOptions.setDeviceReset(linkModel.isResetTransmitter());
            // Matches load's rule: a watchdog that is off writes 0, and one that is on writes
            // minutes times 6000, for example 5 becomes 30000.
            if (linkModel.isTurnWatchdogOn()) {
                timeUpdate.accept(linkModel.getReactAfterInactivityTimeMin() * 6000);
            } else {
                timeUpdate.accept(0);
            }
        }
    }
}
