/*
 * Maps the Ethernet address, mask, gateway and DNS pair between memory's 16-character strings and
 * the network model. A DHCP selection is stored as an empty address, and an empty or
 * all-zero/all-ones address loads back as DHCP.
 */
package pl.obdafen.cpxlib.controllers.access;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.access.EthNetworkParametersModel;

public class EthNetworkParametersController implements IController {

    private EthNetworkParametersModel model;

    public EthNetworkParametersController(EthNetworkParametersModel aProxy) {
        model = aProxy;
    }

    @Override
    public void LoadConfiguration(Memory memory) {
        String ipAddressEth =  memory.getStr16Params().getIpAdressEth();
        // The DHCP flag is derived from the address text before the address is copied.
        model.setSelected(isDhcp(ipAddressEth));

        // The address is copied even when DHCP is detected, so the model still shows the stored
        // text.
        model.setAdress(ipAddressEth);
        model.setMaska(memory.getStr16Params().getIpMaskEth());
        model.setBrama(memory.getStr16Params().getEthGate());
        model.setDNS1(memory.getStr16Params().getDns_eth()[0]);
        model.setDNS2(memory.getStr16Params().getDns_eth()[1]);
    }

    private boolean isDhcp(String ipAddress) {
        return ipAddress.isEmpty() || ipAddress.contains("0.0.0.0") || ipAddress.contains("255.255.255.255");
    }

    @Override
    public void SaveConfiguration(Memory memory) {
        memory.getStr16Params().setIpAdressEth(model.getAdress());
        // When DHCP is selected, the empty string overwrites the address written just above. Mask,
        // gateway and DNS are written either way.
        if ( model.isSelected() )
            memory.getStr16Params().setIpAdressEth("");

        memory.getStr16Params().setIpMaskEth(model.getMaska());
        memory.getStr16Params().setEthGate(model.getBrama());
        memory.getStr16Params().getDns_eth()[0] = model.getDNS1();
        memory.getStr16Params().getDns_eth()[1] = model.getDNS2();
    }
}
