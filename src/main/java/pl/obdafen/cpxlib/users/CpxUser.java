package pl.obdafen.cpxlib.users;

/**
 * One record of the device's user table. Id 0 is the admin, 1..N a user slot, and -1 a slot
 * without a user. A new user has id 0, an empty code, no partition permissions and the REGULAR
 * category.
 */
public class CpxUser {

    private int id = 0;
    private String code = "";
    private boolean part1permissions = false;
    private boolean part2permissions = false;
    private UserCategory userCategory = UserCategory.REGULAR;

    public CpxUser() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isPart1permissions() {
        return part1permissions;
    }

    public void setPart1permissions(boolean part1permissions) {
        this.part1permissions = part1permissions;
    }

    public boolean isPart2permissions() {
        return part2permissions;
    }

    public void setPart2permissions(boolean part2permissions) {
        this.part2permissions = part2permissions;
    }

    public UserCategory getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(UserCategory userCategory) {
        this.userCategory = userCategory;
    }
}
