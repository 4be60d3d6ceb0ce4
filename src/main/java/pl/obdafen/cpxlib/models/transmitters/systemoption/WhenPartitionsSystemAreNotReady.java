/*
 * Lists three arming behaviours for partitions that are not ready, each tied to a numeric index
 * and a pair of failure flags. The two getType overloads map either the index or the flag pair
 * back to a constant. When nothing matches, both return ARM_WITHOUT_CONFIRMATION.
 */
package pl.obdafen.cpxlib.models.transmitters.systemoption;

public enum WhenPartitionsSystemAreNotReady {
    ARM_WITHOUT_CONFIRMATION(0, false, false),
    CONFIRM_ARMING(1, true, false),
    PREVENT_ARMING(2, true, true);

    private final int index;
    private final boolean armPreventionOnFailure;
    private final boolean armImpossibleOnFailure;

    WhenPartitionsSystemAreNotReady(int index, boolean armPreventionOnFailure, boolean armImpossibleOnFailure){
        this.index = index;
        this.armPreventionOnFailure = armPreventionOnFailure;
        this.armImpossibleOnFailure = armImpossibleOnFailure;
    }

    public boolean isArmPreventionOnFailure() {
        return armPreventionOnFailure;
    }

    public boolean isArmImpossibleOnFailure(){
        return armImpossibleOnFailure;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Linear scan in which the last match wins. The pair (false, true) matches no constant, so it
     * returns ARM_WITHOUT_CONFIRMATION instead of signalling an error.
     */
    public static WhenPartitionsSystemAreNotReady getType(boolean armPreventionOnFailure, boolean armImpossibleOnFailure){
        WhenPartitionsSystemAreNotReady result = ARM_WITHOUT_CONFIRMATION;
        for(WhenPartitionsSystemAreNotReady item : WhenPartitionsSystemAreNotReady.values()){
            if(item.isArmImpossibleOnFailure() == armImpossibleOnFailure && item.isArmPreventionOnFailure() == armPreventionOnFailure){
                result = item;
            }
        }
        return result;
    }

    /**
     * An index such as 5 or -1 matches nothing and returns ARM_WITHOUT_CONFIRMATION, so the caller
     * is not told about out-of-range input.
     */
    public static WhenPartitionsSystemAreNotReady getType(int index){
        WhenPartitionsSystemAreNotReady result = ARM_WITHOUT_CONFIRMATION;
        for(WhenPartitionsSystemAreNotReady item : WhenPartitionsSystemAreNotReady.values()){
            if(item.getIndex() == index){
                result = item;
            }
        }
        return result;
    }
}
