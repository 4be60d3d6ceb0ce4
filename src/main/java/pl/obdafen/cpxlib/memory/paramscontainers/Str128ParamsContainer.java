/*
 * Parameter container whose deserialize discards its input bytes and whose serialize returns an
 * empty array.
 */
package pl.obdafen.cpxlib.memory.paramscontainers;

public class Str128ParamsContainer implements ParamsContainer {


    @Override
    public void deserialize(byte[] data) {

    }

    @Override
    public byte[] serialize() {
        return new byte[0];
    }
}
