/*
 * Declares the app-wide Dagger component built from AppModule and SingleModule. Each inject method
 * fills the @Inject fields of the object passed in, using those modules' bindings. AvaApplication
 * builds one instance in onCreate and keeps it, so bindings marked @Singleton give one shared
 * object for the app's lifetime to every class listed here. Callers get it through
 * getSingleComponent() and call the overload that matches their own type. A class with no overload
 * here cannot be member-injected through this component.
 */
package com.galbenor.core.application;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.controller.SetupProvider;
import com.galbenor.controller.activities.ConfigurationActivity;
import com.galbenor.controller.activities.EventLogLoginActivity;
import com.galbenor.controller.activities.HelpActivity;
import com.galbenor.controller.activities.LoginActivity;
import com.galbenor.controller.activities.MainActivity;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.activities.ToolbarDiagnosticActivity;
import com.galbenor.controller.activities.configuration.LinkControlActivity;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.controller.activities.configuration.access.AccessActivity;
import com.galbenor.controller.activities.configuration.access.CommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.ApnActivity;
import com.galbenor.controller.activities.configuration.access.communication.ApnListActivity;
import com.galbenor.controller.activities.configuration.access.communication.EthCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.GprsDualCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.NetworkParametersActivity;
import com.galbenor.controller.activities.configuration.access.communication.SmsCommunicationActivity;
import com.galbenor.controller.activities.configuration.inputoutput.AdvOutputControlActivity;
import com.galbenor.controller.activities.configuration.inputoutput.InputConfigurationActivity;
import com.galbenor.controller.activities.configuration.inputoutput.InputSelectionActivity;
import com.galbenor.controller.activities.configuration.inputoutput.OutputActivity;
import com.galbenor.controller.activities.configuration.inputoutput.PartitionActivity;
import com.galbenor.controller.activities.configuration.monitoring.MonitoringActivity;
import com.galbenor.controller.activities.configuration.phoneline.PhoneLineActivity;
import com.galbenor.controller.activities.configuration.phoneline.PhoneNumberActivity;
import com.galbenor.controller.activities.configuration.restrictions.GsmAuthorizationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsAuthorizationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsExpirationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsRestrictionsActivity;
import com.galbenor.controller.activities.configuration.rs232.AdvancedPortSettingsActivity;
import com.galbenor.controller.activities.configuration.rs232.BufferFlushingActivity;
import com.galbenor.controller.activities.configuration.rs232.Rs232Activity;
import com.galbenor.controller.activities.configuration.rs232.RsSerialPortSettingsActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.EventActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.EventListActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.PhoneActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsForwardActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsMessageActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsNotificationsConfigurationActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsStatusList;
import com.galbenor.controller.activities.diagnosis.InputOutputActivity;
import com.galbenor.controller.activities.diagnosis.LogsActivity;
import com.galbenor.controller.activities.diagnosis.StatusActivity;
import com.galbenor.controller.activities.library.FirmwareActivity;
import com.galbenor.controller.activities.settings.AboutActivity;
import com.galbenor.controller.activities.settings.LanguageActivity;
import com.galbenor.controller.activities.settings.LoginCodesActivity;
import com.galbenor.controller.activities.settings.SupportPhonesActivity;
import com.galbenor.controller.fragments.EventFragment;
import com.galbenor.controller.fragments.LinkControlFragment;
import com.galbenor.controller.fragments.OutputFragment;
import com.galbenor.controller.fragments.PartitionFragment;
import com.galbenor.controller.fragments.PhoneLineFragment;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.core.services.BluetoothConnectionService;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.ConfigurationStorageUtil;
import com.galbenor.utils.DefaultConfigurationLoader;
import com.galbenor.utils.DynamicTranslationUtil;
import com.galbenor.utils.FirmwareStorageUtil;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.TextFileSaveUtil;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.dialog.ConfigFromFileDialog;
import com.galbenor.utils.dialog.ConfigFromFileDialogNew;
import com.galbenor.utils.dialog.ConfigModelFromDeviceDialogBuilder;
import com.galbenor.utils.dialog.HistoryEventFromDeviceDialogBuilder;
import com.galbenor.utils.dialog.NewConfigDialogBuilder;
import com.galbenor.utils.dialog.NewLoadHistoryFromFileDialog;
import com.galbenor.utils.dialog.NewOkSaveSaveNewCancelDialogBuilder;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, SingleModule.class})
public interface SingleComponent {
    // Dagger does not fill fields on objects returned from @Provides methods, so a
    // SettingsProvider made by SingleModule gets its @Inject fields only if it is passed here.
    void inject(SettingsProvider object);

    // SetupProvider is created with new in AvaApplication.onCreate, outside Dagger, so any @Inject
    // fields it has are filled only by an explicit call to this method once the component exists.
    void inject(SetupProvider object);

    // Members injection works on the parameter's declared type. Fields declared only in a subclass
    // of a listed activity stay empty unless that subclass gets its own overload.
    void inject(ConfigurationActivity object);

    void inject(EventLogLoginActivity object);

    void inject(HelpActivity object);

    void inject(LoginActivity object);

    void inject(MainActivity object);

    // ToolbarActivity and ToolbarDiagnosticActivity each nest a class named InnerToolbarActivity.
    // These two overloads differ only by the enclosing class, and the caller's static type picks
    // between them.
    void inject(ToolbarActivity.InnerToolbarActivity object);

    void inject(ToolbarDiagnosticActivity.InnerToolbarActivity object);

    // Overloads are chosen at compile time. An object typed only as a shared supertype such as
    // Activity matches no overload here and will not compile.
    void inject(LinkControlActivity object);

    void inject(StartConfigurationActivity object);

    void inject(AccessActivity object);

    void inject(CommunicationActivity object);

    void inject(ApnActivity object);

    void inject(ApnListActivity object);

    void inject(EthCommunicationActivity object);

    void inject(GprsDualCommunicationActivity object);

    void inject(NetworkParametersActivity object);

    void inject(SmsCommunicationActivity object);

    void inject(AdvOutputControlActivity object);

    void inject(InputConfigurationActivity object);

    void inject(InputSelectionActivity object);

    void inject(OutputActivity object);

    void inject(PartitionActivity object);

    void inject(MonitoringActivity object);

    void inject(PhoneLineActivity object);

    void inject(PhoneNumberActivity object);

    void inject(GsmAuthorizationActivity object);

    void inject(SmsAuthorizationActivity object);

    void inject(SmsExpirationActivity object);

    void inject(SmsRestrictionsActivity object);

    void inject(AdvancedPortSettingsActivity object);

    void inject(BufferFlushingActivity object);

    void inject(Rs232Activity object);

    void inject(RsSerialPortSettingsActivity object);

    void inject(EventActivity object);

    void inject(EventListActivity object);

    void inject(PhoneActivity object);

    void inject(SmsForwardActivity object);

    void inject(SmsMessageActivity object);

    void inject(SmsNotificationsConfigurationActivity object);

    void inject(SmsStatusList object);

    void inject(InputOutputActivity object);

    void inject(LogsActivity object);

    void inject(StatusActivity object);

    void inject(FirmwareActivity object);

    void inject(AboutActivity object);

    void inject(LanguageActivity object);

    void inject(LoginCodesActivity object);

    void inject(SupportPhonesActivity object);

    // Each inject call resolves unscoped bindings again. Two fragments injected separately
    // therefore receive distinct SettingsProvider, ViewUtil or HistoryPageCacheUtil instances,
    // while @Singleton bindings such as ConfigurationManager are shared.
    void inject(EventFragment object);

    void inject(LinkControlFragment object);

    void inject(OutputFragment object);

    void inject(PartitionFragment object);

    void inject(PhoneLineFragment object);

    // DialogUtils is also a @Singleton binding in SingleModule. This method fills the fields of
    // whichever instance is passed, which need not be that shared one.
    void inject(DialogUtils object);

    // Android itself instantiates services, activities and fragments, so these overloads are how
    // those classes receive dependencies.
    void inject(BluetoothConnectionService object);

    // BluetoothUtil, ConfigurationStorageUtil, DefaultConfigurationLoader, DynamicTranslationUtil,
    // FirmwareStorageUtil and ViewUtil are all built with new in SingleModule. Dagger leaves
    // fields on those results empty, so these overloads are the only route to their field
    // injection.
    void inject(BluetoothUtil object);

    void inject(ConfigurationStorageUtil object);

    void inject(DefaultConfigurationLoader object);

    void inject(DynamicTranslationUtil object);

    void inject(FirmwareStorageUtil object);

    // ImportExportUtil and TextFileSaveUtil have no provider in SingleModule, so callers create
    // them and inject them here.
    void inject(ImportExportUtil object);

    void inject(TextFileSaveUtil object);

    void inject(ViewUtil object);

    // SingleModule provides none of the dialog types, so their instances come from callers.
    // ConfigFromFileDialog and ConfigFromFileDialogNew are separate types, and each needs its own
    // overload.
    void inject(ConfigFromFileDialog object);

    void inject(ConfigFromFileDialogNew object);

    void inject(ConfigModelFromDeviceDialogBuilder object);

    void inject(HistoryEventFromDeviceDialogBuilder object);

    void inject(NewConfigDialogBuilder object);

    void inject(NewLoadHistoryFromFileDialog object);

    void inject(NewOkSaveSaveNewCancelDialogBuilder object);
}
