/*
 * It shows the exit prompt for a configuration being edited and turns the choice into a Maybe of
 * an option paired with a name. Exit and save give an empty name. Save-as-new opens a name dialog
 * with the stored titles when the status passed to the constructor is OK; otherwise it returns
 * save-as-new with an empty name. Cancelling the prompt or the name dialog completes the Maybe
 * empty. build stores the subscriber's emitter in a field used by selectOption and the callbacks.
 */
package com.galbenor.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.utils.ConfigUtils;
import com.galbenor.utils.ViewUtil;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;

import java.util.List;

import javax.inject.Inject;

public class NewOkSaveSaveNewCancelDialogBuilder {
    @Inject
    ViewUtil viewUtils;
    @Inject
    DatabaseUtil databaseUtil;
    @Inject
    ConfigurationManager configurationManager;
    /**
     * build sets this, and selectOption, onError and onComplete read it.
     */
    private MaybeEmitter<Pair<ExitSaveOption, String>> emitter;
    /**
     * Only OK lets save-as-new ask for a name.
     */
    private ConfigUtils.ConfigValidStatus validToSave = ConfigUtils.ConfigValidStatus.OK;
    private Context base;

    public NewOkSaveSaveNewCancelDialogBuilder(Context base, ConfigUtils.ConfigValidStatus validStatus) {
        this.base = base;
        this.validToSave = validStatus;
        // Injection happens last in the constructor, so the injected fields are ready once it
        // returns.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);
    }

    public Maybe<Pair<ExitSaveOption, String>> build() {
        return Maybe.create(emitter -> {
            this.emitter = emitter;
            // An error or cancel in the prompt ends the result Maybe; a choice goes to
            // selectOption.
            getExitSaveOptionMaybeSelector(base)
                    .subscribe(this::selectOption, sub -> {
                        onError(sub);
                    }, () -> {
                        onComplete();
                    });
        });
    }


    private void onComplete() {
        emitter.onComplete();
    }

    private void onError(Throwable sub) {
        emitter.onError(sub);
    }

    private void selectOption(ExitSaveOption option) {
        switch (option) {
            case EXIT:
                // The pair is raw and its name is empty, because the options other than
                // save-as-new carry no new name.
                emitter.onSuccess(new Pair(ExitSaveOption.EXIT, ""));
                break;
            case SAVE:
                emitter.onSuccess(new Pair(ExitSaveOption.SAVE, ""));
                break;
            case SAVE_AS_NEW:
                // With any status other than OK, the name dialog is skipped and save-as-new is
                // returned at once with an empty name.
                if (validToSave == ConfigUtils.ConfigValidStatus.OK) {
                    List<String> configNames = Stream.of(databaseUtil.getSession().getConfigDao().loadAll())
                            .map(config -> config.getTitle())
                            .toList();
                    // The name dialog gets the current configuration's name and the titles of all
                    // stored configs.
                    viewUtils.getDialogForEnterName(base,
                            configurationManager.getConfigurationName(),
                            configNames)
                            .subscribe(name -> {
                                emitter.onSuccess(new Pair(ExitSaveOption.SAVE_AS_NEW, name));
                            }, sub -> {
                                onError(sub);
                            }, () -> {
                                onComplete();
                            });
                } else
                    emitter.onSuccess(new Pair(ExitSaveOption.SAVE_AS_NEW, ""));
                break;
        }
    }

    private Maybe<ExitSaveOption> getExitSaveOptionMaybeSelector(Context base) {
        return Maybe.create(emitter -> {
            // The negative button is save-as-new and the positive button is save-and-exit.
            AlertDialog dialog = new AlertDialog.Builder(base)
                    .setMessage(R.string.are_you_sure_exit_config)
                    .setNegativeButton(R.string.save_as_other_config,
                            (dialogInterface, i) -> emitter.onSuccess(ExitSaveOption.SAVE_AS_NEW))
                    .setPositiveButton(R.string.save_and_exit,
                            ((dialogInterface, i) -> emitter.onSuccess(ExitSaveOption.SAVE))).create();
            // The neutral exit button is added on the created dialog with setButton rather than on
            // the builder.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, base.getString(R.string.exit),
                    (dialogInterface, i) -> emitter.onSuccess(ExitSaveOption.EXIT));

            // A back press or outside touch cancels the dialog and completes the Maybe empty,
            // which build passes on as an empty result; button clicks do not go through this
            // listener.
            dialog.setOnCancelListener(dialogInterface -> emitter.onComplete());
            dialog.show();
        });
    }

    /**
     * These are the three choices of the exit prompt, mapped in selectOption to the emitted pair.
     */
    public enum ExitSaveOption {EXIT, SAVE, SAVE_AS_NEW}
}
