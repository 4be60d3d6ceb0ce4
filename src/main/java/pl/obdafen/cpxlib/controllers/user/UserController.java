/*
 * Copies user access settings between Memory and a UserModel in both directions. LoadConfiguration
 * takes the user list from Memory, or UserData.DEFAULT_USERS when there is none, puts entry 0 into
 * the model's admin and places the rest into a number of blank slots set by the device type.
 * SaveConfiguration builds a new UserData with the admin first and one entry per model slot, then
 * stores it in Memory. For EPX400 it writes nothing.
 */
package pl.obdafen.cpxlib.controllers.user;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import pl.obdafen.cpxlib.controllers.IController;
import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.memory.Memory;
import pl.obdafen.cpxlib.models.transmitters.user.UserModel;
import pl.obdafen.cpxlib.users.CpxUser;
import pl.obdafen.cpxlib.users.CpxUserNew;
import pl.obdafen.cpxlib.users.UserCategory;
import pl.obdafen.cpxlib.users.UserData;
import pl.obdafen.cpxlib.utils.Logger;

public class UserController implements IController {

  /**
   * Position of the admin entry in the user list that is read from and written to Memory.
   */
  private static final int ADMIN_INDEX = 0;
  private UserModel model;
  /**
   * Replaced on each load and on each save, so it holds whichever UserData was last read or built.
   */
  private UserData userData;

  public UserController(UserModel model) {
    this.model = model;
  }

  @Override
  public void LoadConfiguration(Memory memory) {
    this.userData = memory.getUsersData();
    List<CpxUser> users;
    if (userData == null) {
      users = UserData.DEFAULT_USERS;
    } else {
      users = userData.getUsers();
    }
    // Covers a UserData that exists but returns a null list, so the admin lookup below reads the
    // defaults instead.
    if (users == null ){
      users = UserData.DEFAULT_USERS;
    }
    model.getAdmin().setAccessCode(users.get(ADMIN_INDEX).getCode());
    model.getAdmin().setPartition1(users.get(ADMIN_INDEX).isPart1permissions());
    model.getAdmin().setPartition2(users.get(ADMIN_INDEX).isPart2permissions());
    model.getAdmin().setUserCategory(users.get(ADMIN_INDEX).getUserCategory());

    List<UserModel.User> models = new ArrayList<>();

    // Each slot starts blank (empty code, no partitions, REGULAR), so a slot with no stored user
    // stays blank after the fill below.
    for (int i = 0; i < memory.getDeviceType().getUserCounts(); i++) {
      UserModel.User user = new UserModel().new User();
      user.setAccessCode("");
      user.setPartition1(false);
      user.setPartition2(false);
      user.setUserCategory(UserCategory.REGULAR);

      models.add(user);
    }

    // User ids are 1-based slots; id 0 is the admin entry handled above
    for (CpxUser user : users) {
      if (user.getId() != 0) {
        // With 30 slots, id 30 lands at index 29, while id 31 or any negative id is logged and
        // dropped.
        if (user.getId() > 0 && user.getId() <= models.size()) {
          UserModel.User u = models.get(user.getId() - 1);
          u.setAccessCode(user.getCode());
          u.setPartition1(user.isPart1permissions());
          u.setPartition2(user.isPart2permissions());
          u.setUserCategory(user.getUserCategory());
        } else {
          Logger.e("UserController","Fail to add user. UserId: " + user.getId());
        }
      }
    }
    model.setUsers(models);
  }

  @Override
  public void SaveConfiguration(Memory memory) {
    // For EPX400 this method does nothing, so Memory keeps whatever users data it already had.
    if (memory.getDeviceType() != DeviceType.EPX400) {
      this.userData = new UserData(memory.getDeviceType().getUsersFormatType());
      List<CpxUser> users = new ArrayList<>();
      // The admin is added first so that it sits at ADMIN_INDEX, where LoadConfiguration reads it
      // back.
      CpxUser admin = getCpxUser(memory.getDeviceType());

      admin.setCode(model.getAdmin().getAccessCode());
      admin.setPart1permissions(model.getAdmin().getPartition1());
      admin.setPart2permissions(model.getAdmin().getPartition2());
      admin.setUserCategory(model.getAdmin().getUserCategory());
      users.add(admin);

      for (int i = 0; i < model.getUsers().size(); i++) {
        CpxUser user = getCpxUser(memory.getDeviceType());
        // A slot with an access code gets id i + 1, so index 0 becomes id 1. A blank slot gets -1,
        // which a later load logs as a failed user instead of filling a slot.
        if (!TextUtils.isEmpty(model.getUsers().get(i).getAccessCode())) {
          user.setId(i + 1);
        } else {
          user.setId(-1);
        }
        user.setCode(model.getUsers().get(i).getAccessCode());
        user.setPart1permissions(model.getUsers().get(i).getPartition1());
        user.setPart2permissions(model.getUsers().get(i).getPartition2());
        user.setUserCategory(model.getUsers().get(i).getUserCategory());
        users.add(user);
      }
      userData.setUsers(users);
      memory.setUsersData(userData);
    }
  }



  /**
   * CPX230NWB gets the CpxUserNew variant, and every other device type gets a plain CpxUser.
   */
  private CpxUser getCpxUser(DeviceType type) {
    return type == DeviceType.CPX230NWB ? new CpxUserNew() : new CpxUser();
  }
}
