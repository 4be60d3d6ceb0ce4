package pl.obdafen.cpxlib.memory.paramscontainers;

/**
 * A piece of the configuration memory that reads itself from bytes and writes itself back.
 */
public interface ParamsContainer {

    void deserialize(byte[] data);

    byte[] serialize();
}
