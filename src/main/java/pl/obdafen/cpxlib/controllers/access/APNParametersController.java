/*
 * Copies one access-point entry between memory's 32- and 16-character string blocks and the APN
 * model. Load always replaces the model's list with a one-element list holding a selected entry.
 * Save writes the first selected entry in the list to memory.
 */
package pl.obdafen.cpxlib.controllers.access;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.APNParametersModel;

public class APNParametersController implements IController {

    private APNParametersModel model;

    public APNParametersController(APNParametersModel aProxy) {
        model = aProxy;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        List<APNParametersModel.AccessPoint> aps = new ArrayList<>();
        final APNParametersModel.AccessPoint apn = model.getAccessPointInstance();
        apn.setAPN(memory.getStr32Params().getApn());
        apn.setUserID(memory.getStr32Params().getUn());
        apn.setUserPassword(memory.getStr32Params().getPw());
        // Slots 0 and 1 of the 16-character DNS array hold this entry's two DNS servers. The
        // Ethernet DNS pair lives in a separate array.
        apn.setDNS1(memory.getStr16Params().getDns()[0]);
        apn.setDNS2(memory.getStr16Params().getDns()[1]);
        // Marked selected so SaveConfiguration's filter finds this entry after a plain
        // load-then-save.
        apn.setSelected(true);
        aps.add(apn);
        model.setAccessPoints(aps);
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        APNParametersModel.AccessPoint ap = model.getAccessPoints().get(0);
        // When no entry is selected, a freshly constructed AccessPoint is used, so memory receives
        // whatever that default entry holds.
        APNParametersModel.AccessPoint aps = Stream.of(model.getAccessPoints())
                .filter(e->e.isSelected()).findFirst()
                .orElse(new APNParametersModel.AccessPoint());

        memory.getStr32Params().setApn(aps.getAPN());
        memory.getStr32Params().setUn(aps.getUserID());
        memory.getStr32Params().setPw(aps.getUserPassword());
        // The DNS array returned by memory is written in place by index.
        memory.getStr16Params().getDns()[0] = aps.getDNS1();
        memory.getStr16Params().getDns()[1] = aps.getDNS2();
    }
}
