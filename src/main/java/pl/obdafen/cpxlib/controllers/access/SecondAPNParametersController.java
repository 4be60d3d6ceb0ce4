/*
 * Copies the second SIM's APN, user ID and password between memory's 32-character string
 * parameters and an access point in the APN model. Load appends a new access point named SIM2,
 * flagged as backup, to the model's list. Save reads back the first access point flagged as
 * backup.
 */
package pl.obdafen.cpxlib.controllers.access;

import com.annimon.stream.Stream;

import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.APNParametersModel;

public class SecondAPNParametersController implements IController {
    private APNParametersModel model;

    public SecondAPNParametersController(APNParametersModel model) {
        this.model = model;
    }

    public void LoadConfiguration(Memory memory) {

        List<APNParametersModel.AccessPoint> accessPoints = model.getAccessPoints();


        APNParametersModel.AccessPoint selectedAccessPoint = model.getAccessPointInstance();
        selectedAccessPoint.setAPN(memory.getStr32Params().getApn2());
        selectedAccessPoint.setUserID(memory.getStr32Params().getUn2());
        selectedAccessPoint.setUserPassword(memory.getStr32Params().getPw2());
        selectedAccessPoint.setName("SIM2");
        selectedAccessPoint.setSelectedAsBackup(true);

        // The point is appended and nothing is removed first, so each load adds one more SIM2
        // entry to the list.
        accessPoints.add(selectedAccessPoint);
    }

    public void SaveConfiguration(Memory memory) {
        APNParametersModel.AccessPoint selectedAccessPoint =model.getAccessPoints().get(0);
        // When no entry carries the backup flag, a fresh AccessPoint is used, and whatever its
        // getters return is written to memory.
        APNParametersModel.AccessPoint selectedAccessPointBackup=Stream.of(model.getAccessPoints()).filter(accessPoint ->accessPoint.getSelectedAsBackup()).findFirst().orElse(new APNParametersModel.AccessPoint());
        memory.getStr32Params().setApn2(selectedAccessPointBackup.getAPN());
        memory.getStr32Params().setUn2(selectedAccessPointBackup.getUserID());
        memory.getStr32Params().setPw2(selectedAccessPointBackup.getUserPassword());
    }
}
