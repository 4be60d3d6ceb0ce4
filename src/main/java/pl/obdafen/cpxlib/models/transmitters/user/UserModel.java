package pl.obdafen.cpxlib.models.transmitters.user;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.users.UserCategory;

/**
 * The admin and the user slots of a device. Slot i of users is the device user with id i + 1; the
 * list starts empty and is filled with one entry per slot when loaded from memory.
 */
public class UserModel {

    private User admin = new User();

    private List<User> users = new ArrayList<>();

    public User getAdmin() {
        return admin;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * This is an inner class, so every User needs an enclosing UserModel instance. A new User is
     * a blank REGULAR user with no partitions, like an empty slot loaded from memory.
     */
    public class User {

        private String accessCode = "";
        private boolean partition1;
        private boolean partition2;
        private UserCategory userCategory = UserCategory.REGULAR;

        public String getAccessCode() {
            return accessCode;
        }

        public void setAccessCode(String accessCode) {
            this.accessCode = accessCode;
        }

        public boolean getPartition1() {
            return partition1;
        }

        public void setPartition1(boolean partition1) {
            this.partition1 = partition1;
        }

        public boolean getPartition2() {
            return partition2;
        }

        public void setPartition2(boolean partition2) {
            this.partition2 = partition2;
        }

        public UserCategory getUserCategory() {
            return userCategory;
        }

        public void setUserCategory(UserCategory userCategory) {
            this.userCategory = userCategory;
        }
    }
}
