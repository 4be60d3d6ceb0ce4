/*
 * Holds a fixed table of eleven integer parameters for each device model, read by index through
 * getParamCount. Each constant passes its numbers in the order given by the header comment, and
 * the constructor stores them at indices 0 to 10 in that same order.
 */
package pl.obdafen.cpxlib.devices;

public enum DeviceParams {

    //numberZone/ numberZoneChar/ zoneParamsSize/ numberOutput/ outputParamsSize/ numberTimerAndEvents/ numberTimersAndEventsChar/ numberAccessZone/ accessZoneParamsSize/ numberPartition/ numberPrtPreson
    CPX200N(64, 6, 151, 17, 32, 37,2,0,0,1,0),
    /**
     * The four CPX200 variants carry identical values, and CPX220NWB and CPX230NWB share a second
     * set.
     */
    CPX200NW(64, 6,  151, 17, 32, 37,2,0,0,1,0),
    CPX200NB(64, 6,  151, 17, 32, 37,2,0,0,1,0),
    CPX200NWB(64, 6,  151, 17, 32, 37,2,0,0,1,0),
    CPX220NWB(70, 6,  151, 20, 36, 84,3,0,0,1,0),
    CPX230NWB(70, 6,  151, 20, 36, 84,3,0,0,1,0),
    EPX400(24, 3,  83, 16, 21, 9,3,0,0,35,0),
    LX20B(9, 3,  81, 16, 19, 12,4,0,0,35,0),
    LX2NB(9, 4,  65, 9, 7, 5,2,0,0,35,0);

    /**
     * Each constant has its own array of length 11, with indices following the constructor's
     * argument order.
     */
    private final int[] paramsCount = new int[11];

    DeviceParams(int OstatnioUzytaStrefa, int IloscZarejestrowanychKart, int ParametryStrefy, int ParametryWyjscia, int IloscWyjsc, int PolaczoneStrefy,
                 int IloscGrupuUzytkownikow, int NrKartyUzytkownikaGDUsluga, int AutoNrKartyUzytkownikaGDUsluga, int IloscLCDGpRadiowych, int LokalizacjaPoprzedniaStrefa)
    {
        paramsCount[0] = OstatnioUzytaStrefa;
        paramsCount[1] = IloscZarejestrowanychKart;
        paramsCount[2] = ParametryStrefy;
        paramsCount[3] = ParametryWyjscia;
        paramsCount[4] = IloscWyjsc;
        paramsCount[5] = PolaczoneStrefy;
        paramsCount[6] = IloscGrupuUzytkownikow;
        paramsCount[7] = NrKartyUzytkownikaGDUsluga;
        paramsCount[8] = AutoNrKartyUzytkownikaGDUsluga;
        paramsCount[9] = IloscLCDGpRadiowych;
        paramsCount[10] = LokalizacjaPoprzedniaStrefa;
    }

    /**
     * There is no bounds check, so an id outside 0 to 10 throws ArrayIndexOutOfBoundsException.
     * For example, EPX400.getParamCount(9) returns 35 and LX2NB.getParamCount(0) returns 9.
     */
    public int getParamCount(int id)
    {
        return paramsCount[id];
    }
}
