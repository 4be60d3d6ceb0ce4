/*
 * Enumerates device families, each holding an integer index set by its constructor and readable or
 * replaceable through accessors.
 */
package pl.obdafen.cpxlib.devices;

/**
 * <h3>Device family type</h3>
 */
public enum FamilyType {
    LX(1),
    AG(2),
    PX(3),
    GD(4),
    CP(6);

    private int familyIndex;

    public int getFamilyIndex() {
        return familyIndex;
    }

    /**
     * Enum constants are shared singletons, so this change is seen by every user of the constant.
     */
    public void setFamilyIndex(int familyIndex) {
        this.familyIndex = familyIndex;
    }

    FamilyType(int familyIndex) {
        this.familyIndex = familyIndex;
    }

}
