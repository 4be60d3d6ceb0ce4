/*
 * Builds the app's dialogs and returns each one as an RxJava Maybe or Observable, so callers
 * subscribe to get the user's answer instead of registering listeners. Most methods hand the work
 * to the injected ViewUtil or to a dedicated dialog builder class. createSaveConfigError and
 * createDialogSelectTypeHistory prepare their content here. The constructor fills viewUtil from
 * the application's dependency component, and every method that uses viewUtil relies on that
 * injection.
 */
package com.galbenor.core.managers;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.activities.ShowSnackMessageInterface;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.controller.enums.ActivityStatus;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.AccessConfigValidator;
import com.galbenor.utils.ConfigUtils;
import com.galbenor.utils.LocaleUtil;
import com.galbenor.utils.RecyclerViewUtils;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.dialog.HistoryEventFromDeviceDialogBuilder;
import com.galbenor.utils.dialog.NewConfigDialogBuilder;
import com.galbenor.utils.dialog.NewLoadHistoryFromFileDialog;
import com.galbenor.utils.dialog.NewOkSaveSaveNewCancelDialogBuilder;

import io.reactivex.Maybe;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import pl.obdafen.cpxlib.filemanagement.ElgFormat;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;
import pl.obdafen.cpxlib.models.transmitters.notification.SMSForwardModel;

public class DialogUtils {


  /**
   * Null until the constructor's inject call returns, and filled by the application component.
   */
  @Inject
  ViewUtil viewUtil;
  /**
   * Kept so that inflateView can rebuild the inflater from this context with the current locale on
   * each call.
   */
  private final Context base;
  private LayoutInflater inflater;


  /**
   * The two sources offered by createDialogSelectTypeHistory; the chosen value is what its Maybe
   * emits.
   */
  public enum NewConfigType {
    FROM_DEVICE,
    FROM_MEMORY
  }

  public DialogUtils(Context base) {
    this.base = base;
    inflater = LayoutInflater.from(base);
    // Runs after base and inflater are set. Until it returns, viewUtil is null.
    AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
  }


  public Observable<NewConfigDialogBuilder.DialogBuilderStatusParam<Config>> createNewConfigDialog(Context context) {
    return new NewConfigDialogBuilder(context).build();
  }

  /**
   * Passes the activity status stream to the builder, which the one-argument overload leaves
   * unset.
   */
  public Observable<NewConfigDialogBuilder.DialogBuilderStatusParam<Config>> createNewConfigDialog(Context context, Observable<ActivityStatus> activityStatus) {
    return new NewConfigDialogBuilder(context).setActivityStatus(activityStatus).build();
  }


  public static Maybe<ConfigurationModel> getConfigModelFromDevice(Context context) {
    return Maybe.error(new NoSuchMethodException("wip:implement  this  metohod"));

  }


  public Maybe<String> createChangeNameDialog(Context context, String name, List<String> names) {
    return viewUtil.getDialogForEnterName(context, name, names);
  }


  public Maybe<Pair<NewOkSaveSaveNewCancelDialogBuilder.ExitSaveOption, String>> createNewOkCancelDialog(Context base, ConfigUtils.ConfigValidStatus error) {
    return new NewOkSaveSaveNewCancelDialogBuilder(base, error).build();
  }

  public Maybe<String> createNewApnDialog(Context context, List<String> list) {
    // Uses the same name-entry dialog as createChangeNameDialog, but with an empty starting value
    // and the add-APN title.
    return viewUtil.getDialogForEnterName(context, "", context.getString(R.string.add_new_apn), list);
  }

  public Maybe<String> createNewNumberDialog(Context context, List<String> list) {
    return viewUtil.getDialogForEnterNumber(context, "", context.getString(R.string.add_number), list);
  }

  public Maybe<Pair<String, String>> createNewForwardDialog(Context context, List<SMSForwardModel.Forward> list) {
    // Each forward becomes a pair with the recipient first and the sender second before ViewUtil
    // receives it.
    List<Pair<String, String>> stringPairList = Stream.of(list).map(e ->
      new Pair<String, String>(e.getRecipient(), e.getSender())).toList();
    return viewUtil.getDialogForEnterForward(context, "", context.getString(R.string.add_number), stringPairList);
  }

  public Maybe<Pair<String, Boolean>> createSendConfigDialog(Context context) {
    return viewUtil.getDialogSendConfig(context);
  }
  /**
   * Unlike the two-argument overload, this one fills the number field with chooseData at the
   * start.
   */
  public Maybe<String> createNewNumberDialog(Context context, String chooseData, List<String> list) {
    return viewUtil.getDialogForEnterNumber(context, chooseData, context.getString(R.string.add_number), list);
  }

  public Maybe<Boolean> createLoadHistoryDialog(Activity activity, ShowSnackMessageInterface snackMessage, Observable<ActivityStatus> activityStatusObservable) {
    return new HistoryEventFromDeviceDialogBuilder(activity).setSnack(snackMessage).setActivityState(activityStatusObservable).build();
  }

  public Maybe<Boolean> createSaveConfigError(Context context, ConfigUtils.ConfigValidStatus status) {
    // Passes an empty error list, so for ACCESS_KEY_LENGHT_ERROR this overload shows an empty
    // message.
    return createSaveConfigError(context, status, new ArrayList<>());
  }

  public Maybe<Boolean> createSaveConfigError(Context context, ConfigUtils.ConfigValidStatus status, List<AccessConfigValidator.AccessError> errors) {
    // Statuses not matched in the switch keep the empty message, and the OK dialog is still shown.
    String message = "";
    switch (status) {
      case ETH_ERROR:
        message = context.getString(R.string.dialog_eth_connection);
        break;
      case GSPRS_ERROR:
        message = context.getString(R.string.dialog_GPRS_connection);
        break;
      case SMS_ERROR:
        message = context.getString(R.string.error_gsm_phone_number);
        break;
      case ACCESS_KEY_LENGHT_ERROR:
        // Builds one line per access error and joins the lines with newlines. With two errors the
        // message has two lines, each giving the field name from the error type's string id and
        // its minimum size.
        message = Stream.of(errors).map(e -> context.getString(R.string.is_to_short_please_enter_at_least, context.getString(e.getType().getStringId()), e.getMinSize())).collect(Collectors.joining("\n"));
        break;
      default:
        break;
    }
    return viewUtil.getOKDialog(context, message);
  }

  public Maybe<DialogUtils.NewConfigType> createDialogSelectTypeHistory(Activity base) {
    // The dialog is built and shown on subscription, so each subscriber gets its own dialog.
    return Maybe.create(sub -> {
      View view = inflateView(R.layout.dialog_select_typ);
      RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

      List<Pair<NewConfigType, String>> typList = Arrays.asList(
        new Pair<>(NewConfigType.FROM_DEVICE, base.getString(R.string.from_device)),
        new Pair<>(NewConfigType.FROM_MEMORY, base.getString(R.string.from_file))
      );
      SimpleTextAdapter<Pair<NewConfigType, String>> mAdapter = new SimpleTextAdapter<>(typList, R.layout.library_item, pair -> pair.second, R.id.title_lbl);

      RecyclerViewUtils.recyclerDefaultView(recyclerView, mAdapter);

      AlertDialog alertDialog = new AlertDialog.Builder(base).setView(view).create();
      // Cancelling the dialog completes the Maybe empty, so subscribers get no value and no error.
      alertDialog.setOnCancelListener(dialog -> sub.onComplete());
      alertDialog.show();

      // The click event's second element is the clicked list pair, and its first element is the
      // NewConfigType that the Maybe emits. Dismissing afterwards does not fire the cancel
      // listener, so the Maybe ends with that success.
      mAdapter.getClickSubject()
        .subscribe((p) -> {
          sub.onSuccess(p.second.first);
          alertDialog.dismiss();
        });
    });
  }

  public View inflateView(int layout) {
    // Rebuilds the inflater from a locale-updated context on every call, so layouts use the
    // current app language even if it changed after construction. With a null parent, the root's
    // layout params are not applied.
    inflater = LayoutInflater.from(LocaleUtil.updateLocale(base));
    return inflater.inflate(layout, null);
  }


  public Maybe<ElgFormat> createLoadHistoryFromFileDialog(Activity activity, ShowSnackMessageInterface snackMessage, Observable<ActivityStatus> activityStatusObservable) {
    return new NewLoadHistoryFromFileDialog(activity).setSnack(snackMessage).build();

  }

}
