package pl.obdafen.cpxlib.memory;

/**
 * One entry of the configuration header: the byte range [begin, end) of one Param.ParamType
 * section, counted from the start of the configuration block. Both default to 0, which marks the
 * section absent.
 */
public class TypeSection {

    private long begin;
    private long end;

    public TypeSection() {
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
