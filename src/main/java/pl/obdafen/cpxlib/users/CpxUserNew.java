package pl.obdafen.cpxlib.users;

/**
 * User record of the CPX230NWB, the device with the larger user table (31 users). It holds the
 * same fields as CpxUser and is stored in the same record layout; the class only marks which
 * device the record belongs to.
 */
public class CpxUserNew extends CpxUser {

    public CpxUserNew() {
        super();
    }
}
