/*
 * Carries the same phone-mask packing and decoding helpers as EventController, while
 * LoadConfiguration and SaveConfiguration have empty bodies, so passing memory through this
 * controller changes neither memory nor the event list model.
 */
package pl.obdafen.cpxlib.controllers.events;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.events.EventListModel;

public class EventControllerOld implements IController {
    private EventListModel eventListModel;

    public EventControllerOld(EventListModel eventListModel) {
        this.eventListModel = eventListModel;
    }

    /**
     * Element 0 ends in bit 0. For [true, false, true], the loop yields 10 and the final shift
     * right gives 5.
     */
    private short getPhoneListMask(List<Boolean> list) {
        short out = 0;
        for (int i = list.size()-1; i >=0 ; i--) {

            out |= list.get(i) ? 1 : 0;

            out <<= 1;
        }
        out >>= 1;
        return out;

    }

    private List<Boolean> getSelectedPhoneList(short max) {

        List<Boolean> out=new ArrayList<>();


        // Swapping the bytes turns a stored 0x0100 into 0x0001, which marks phone 0 as selected.
        // Only bits 0 to 9 are read.
        short input=Short.reverseBytes(max);
        for (int i = 0; i < 10; i++) {
            out.add(isSelectedPhone(input,i));


        }
        return out;

    }

    private boolean isSelectedPhone(short max,int selectedPhone){

        // Shifts the widened value right and tests its lowest bit.
        return ((max >> selectedPhone) & 0x01)==1;
    }

    @Override
    public void LoadConfiguration(Memory memory) {

    }

    @Override
    public void SaveConfiguration(Memory memory) {

    }


}
