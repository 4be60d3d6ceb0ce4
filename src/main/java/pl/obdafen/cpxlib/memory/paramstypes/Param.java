/*
 * Holds one typed parameter as a ParamType, an index and a raw byte array, all read back through
 * getters. The nested ParamType pairs each kind with a length and a numeric code, and that code is
 * what lookups use.
 */
package pl.obdafen.cpxlib.memory.paramstypes;

public class Param {
    protected ParamType type;
    protected int index;
    protected byte[] value;

    /**
     * Package-private, so only classes in this package can create a Param.
     */
    Param(ParamType type, int index, byte[] value) {
        this.type = type;
        this.index = index;
        this.value = value;
    }

    public ParamType getParamType() {
        return type;
    }

    public byte[] getValue() {
        return value;
    }

    public int getIndex() {
        return index;
    }

    public String ToString(){
        return type.toString();
    }

    public enum ParamType {
        BYTE(1, 0),
        WORD(2, 1),
        DWORD(4, 2),
        STR8(8, 3),
        STR16(16, 4),
        STR32(32, 5),
        STR64(64, 6),
        STR128(128, 7),
        STR256(256, 8),
        DTA(4, 9),
        STR(4, 10);

        private final int length;

        private final int type;

        ParamType(int length, int type) {
            this.length = length;
            this.type = type;

        }

        /**
         * Searches linearly on the numeric code, not the name, and returns null when no constant
         * matches; for example 9 gives DTA and 11 gives null.
         */
        public static ParamType valueOf(int value) {
            for (ParamType type:values()
                 ) {
                if (type.type == value)
                    return type;

            }
            return null;
        }

        public int getLength() {
            return length;
        }

        public int getType() {
            return type;
        }
    }

}
