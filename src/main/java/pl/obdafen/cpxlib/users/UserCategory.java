package pl.obdafen.cpxlib.users;

/**
 * Kind of a device user. REGULAR is the only kind the code names; it is what empty user slots
 * get. Stored in a user record as its ordinal (see UserData).
 */
public enum UserCategory {
    REGULAR
}
