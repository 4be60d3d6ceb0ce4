/*
 * Converts SMS forwarding rules between SMSForwardModel's list of sender/recipient pairs and two
 * memory parameters: a list of numbers and a map of short indexes into it. Loading resolves each
 * index pair to its two numbers. Saving rebuilds the number list from the current rules and
 * derives the index map from that same list, so the two stay consistent.
 */
package pl.obdafen.cpxlib.controllers.notification;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParam;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParamPair;
import pl.obdafen.cpxlib.models.transmitters.notification.SMSForwardModel;

public class SMSForwardController implements IController {

    SMSForwardModel model;

    private Map<Short, Short> shortShortMap;

    public SMSForwardController(SMSForwardModel model) {
        this.model = model;
    }


    @Override
    public void LoadConfiguration(Memory memory) {

        DtaParam.DtaParamInPoolStrings dtaParamInPoolStrings = memory.getDtaParams().getSmsforwardNumbers().getDtaParamInPool();
        List<String> stringLisit = dtaParamInPoolStrings.getStringLisit();

        DtaParamPair dtaParamPair = memory.getDtaParams().getSmsforwardConfig().getDtaParamInPool();

        Map<Short, Short> stringShortMap = dtaParamPair.getMap();

        Set<Map.Entry<Short, Short>> entries = stringShortMap.entrySet();

        // each entry maps the sender's index to the recipient's index in the number list
        for (Map.Entry<Short, Short> shortShortEntry : entries) {

            SMSForwardModel.Forward temp = new SMSForwardModel.Forward();

            // Both indexes must be valid positions in the number list, or get throws.
            temp.setRecipient(stringLisit.get(shortShortEntry.getValue()));
            temp.setSender(stringLisit.get(shortShortEntry.getKey()));

            model.getPhoneNumbers().add(temp);

        }
    }


    @Override
    public void SaveConfiguration(Memory memory) {

        List<SMSForwardModel.Forward> forwards = model.getPhoneNumbers();

        // index 0 is reserved for an empty number
        List<String> tempResult = Stream.concat(
                Stream.of(""),
                Stream.of(forwards).flatMap(forward -> Stream.of(forward.getRecipient(), forward.getSender()))
                        .distinct()
        ).toList();

        shortShortMap = Stream.of(forwards).collect(Collectors.toMap(
                forward -> (short) tempResult.indexOf(forward.getSender()),
                forward -> (short) tempResult.indexOf(forward.getRecipient()))
        );

        DtaParamPair dtaParamPair = memory.getDtaParams().getSmsforwardConfig().getDtaParamInPool();
        // The stored map is cleared before the new entries go in, so rules removed from the model
        // do not stay in memory.
        dtaParamPair.getMap().clear();
        dtaParamPair.getMap().putAll(shortShortMap);

        DtaParam.DtaParamInPoolStrings dtaParamInPoolStrings = memory.getDtaParams().getSmsforwardNumbers().getDtaParamInPool();

        dtaParamInPoolStrings.setStringLisit(tempResult);



    }
}
