/*
 * Moves the user SMS phone numbers between a string pool in memory and PhoneModel's map of numbers
 * keyed by integer. Loading keys each string by its position in the pool. Saving turns the map
 * back into a dense list whose positions equal the keys, so a load followed by a save gives back
 * the same list.
 */
package pl.obdafen.cpxlib.controllers.notification;

import android.support.v4.util.Pair;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.memory.paramscontainers.dta.DtaParam;
import pl.obdafen.cpxlib.models.transmitters.notification.PhoneModel;

public class PhoneController implements IController {

    PhoneModel model;

    public PhoneController(PhoneModel model) {
        this.model = model;
    }

    @Override
    public void LoadConfiguration(Memory memory) {

        model.setPhoneNumbers(new TreeMap<>());

        DtaParam.DtaParamInPoolStrings dtaParamInPoolStrings = memory.getDtaParams().getUsersmsNumbers().getDtaParamInPool();

        List<String> stringLisit = dtaParamInPoolStrings.getStringLisit();

        // Each string is paired with its list position, so pool entry 0 becomes key 0; positions
        // are unique, so no two pairs share a key.
        Map<Integer, String> integerStringMap = Stream.of(stringLisit).mapIndexed((i, s) -> new Pair<Integer, String>(i, s))

                .collect(Collectors.toMap(pair -> pair.first, pair -> pair.second));

        model.getPhoneNumbers().putAll(integerStringMap);

    }

    @Override
    public void SaveConfiguration(Memory memory) {

        List<String> numbers = new ArrayList<>();

        // The largest key fixes the list length. With no numbers the result is -1, the loop runs
        // zero times and an empty list is saved. Keys {0, 2} give [n0, "", n2].
        int maxIndex = Stream.of(model.getPhoneNumbers().keySet()).mapToInt(i -> i).max().orElse(-1);

        // gaps between stored indexes are filled with empty numbers
        for(int i=0;i<=maxIndex;i++)
        {
            if(model.getPhoneNumbers().containsKey(i))
                numbers.add(model.getPhoneNumbers().get(i));
            else
                numbers.add("");

        }

        DtaParam.DtaParamInPoolStrings dtaParamInPoolStrings = memory.getDtaParams().getUsersmsNumbers().getDtaParamInPool();

        dtaParamInPoolStrings.setStringLisit(numbers);

    }
}
