/*
 * Copies the user SMS message texts between a string pool in memory and MessageModel's message
 * list. Loading rebuilds the list from the pool. Saving writes it back position by position into
 * the pool's own list instead of replacing that list.
 */
package pl.obdafen.cpxlib.controllers.notification;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParam;
import pl.obdafen.cpxlib.models.transmitters.notification.MessageModel;

public class MessageController implements IController {


    MessageModel model;

    public MessageController(MessageModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {

        // A fresh list is set before copying, so messages from an earlier load are dropped.
        model.setMessages(new ArrayList<>());

        DtaParam.DtaParamInPoolStrings dtaParamInPoolStrings = memory.getDtaParams().getUsersmsMessages().getDtaParamInPool();

        List<String> stringLisit = dtaParamInPoolStrings.getStringLisit();

        for (int i = 0; i < stringLisit.size(); i++) {
            model.getMessages().add(stringLisit.get(i));
        }

        // An empty pool still yields one blank message, so the model holds at least one entry
        // after loading.
        if(model.getMessages().isEmpty())
        {
            model.getMessages().add(0,"");
        }

    }

    @Override
    public void SaveConfiguration(Memory memory) {

        DtaParam.DtaParamInPoolStrings dtaParamInPoolStrings =
                memory.getDtaParams().getUsersmsMessages().getDtaParamInPool();


        List<String> stringLisit = dtaParamInPoolStrings.getStringLisit();
        Stream.of(stringLisit).map(s -> "");

        // Model entry i overwrites pool slot i, and entries past the pool's current size are
        // appended; three messages over a two-entry pool set two slots and add one.
        for (int i = 0; i < model.getMessages().size(); i++) {
            if (i < stringLisit.size())
                stringLisit.set(i, model.getMessages().get(i));
            else {
                stringLisit.add(model.getMessages().get(i));
            }
        }

    }
}
