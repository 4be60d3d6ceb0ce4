/*
 * Fills the dependencies of the app's controllers, activities, fragments, dialogs and helpers. For
 * each supported type it calls that type's member injector on an object the caller has already
 * built. The builder takes an AppModule, which is required, and a SingleModule, which defaults to
 * a new instance. The constructor then sets up a chain of Dagger providers in which the
 * Application provider feeds every other Application-based provider. Twelve bindings sit behind
 * DoubleCheck providers, so this component hands out one instance of each, created on first use;
 * every other helper is fetched from the SingleModule again on each request. An inject overload
 * passes its argument to a private method that sets the fields in a fixed order and returns the
 * same object.
 */
package com.galbenor.core.application;

import android.app.Application;

import com.galbenor.controller.SettingsProvider;
import com.galbenor.controller.SettingsProvider_MembersInjector;
import com.galbenor.controller.SetupProvider;
import com.galbenor.controller.SetupProvider_MembersInjector;
import com.galbenor.controller.activities.ConfigurationActivity;
import com.galbenor.controller.activities.ConfigurationActivity_MembersInjector;
import com.galbenor.controller.activities.EventLogLoginActivity;
import com.galbenor.controller.activities.EventLogLoginActivity_MembersInjector;
import com.galbenor.controller.activities.HelpActivity;
import com.galbenor.controller.activities.HelpActivity_MembersInjector;
import com.galbenor.controller.activities.LoginActivity;
import com.galbenor.controller.activities.LoginActivity_MembersInjector;
import com.galbenor.controller.activities.MainActivity;
import com.galbenor.controller.activities.MainActivity_MembersInjector;
import com.galbenor.controller.activities.ToolbarActivity;
import com.galbenor.controller.activities.ToolbarActivity_InnerToolbarActivity_MembersInjector;
import com.galbenor.controller.activities.ToolbarDiagnosticActivity;
import com.galbenor.controller.activities.ToolbarDiagnosticActivity_InnerToolbarActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.LinkControlActivity;
import com.galbenor.controller.activities.configuration.LinkControlActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity;
import com.galbenor.controller.activities.configuration.StartConfigurationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.AccessActivity;
import com.galbenor.controller.activities.configuration.access.AccessActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.CommunicationActivity;
import com.galbenor.controller.activities.configuration.access.CommunicationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.communication.ApnActivity;
import com.galbenor.controller.activities.configuration.access.communication.ApnActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.communication.ApnListActivity;
import com.galbenor.controller.activities.configuration.access.communication.ApnListActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.communication.EthCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.EthCommunicationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.communication.GprsDualCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.GprsDualCommunicationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.communication.NetworkParametersActivity;
import com.galbenor.controller.activities.configuration.access.communication.NetworkParametersActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.access.communication.SmsCommunicationActivity;
import com.galbenor.controller.activities.configuration.access.communication.SmsCommunicationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.inputoutput.AdvOutputControlActivity;
import com.galbenor.controller.activities.configuration.inputoutput.AdvOutputControlActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.inputoutput.InputConfigurationActivity;
import com.galbenor.controller.activities.configuration.inputoutput.InputConfigurationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.inputoutput.InputSelectionActivity;
import com.galbenor.controller.activities.configuration.inputoutput.InputSelectionActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.inputoutput.OutputActivity;
import com.galbenor.controller.activities.configuration.inputoutput.OutputActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.inputoutput.PartitionActivity;
import com.galbenor.controller.activities.configuration.inputoutput.PartitionActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.monitoring.MonitoringActivity;
import com.galbenor.controller.activities.configuration.monitoring.MonitoringActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.phoneline.PhoneLineActivity;
import com.galbenor.controller.activities.configuration.phoneline.PhoneLineActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.phoneline.PhoneNumberActivity;
import com.galbenor.controller.activities.configuration.phoneline.PhoneNumberActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.restrictions.GsmAuthorizationActivity;
import com.galbenor.controller.activities.configuration.restrictions.GsmAuthorizationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.restrictions.SmsAuthorizationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsAuthorizationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.restrictions.SmsExpirationActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsExpirationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.restrictions.SmsRestrictionsActivity;
import com.galbenor.controller.activities.configuration.restrictions.SmsRestrictionsActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.rs232.AdvancedPortSettingsActivity;
import com.galbenor.controller.activities.configuration.rs232.AdvancedPortSettingsActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.rs232.BufferFlushingActivity;
import com.galbenor.controller.activities.configuration.rs232.BufferFlushingActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.rs232.Rs232Activity;
import com.galbenor.controller.activities.configuration.rs232.Rs232Activity_MembersInjector;
import com.galbenor.controller.activities.configuration.rs232.RsSerialPortSettingsActivity;
import com.galbenor.controller.activities.configuration.rs232.RsSerialPortSettingsActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.EventActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.EventActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.EventListActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.EventListActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.PhoneActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.PhoneActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsForwardActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsForwardActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsMessageActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsMessageActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsNotificationsConfigurationActivity;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsNotificationsConfigurationActivity_MembersInjector;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsStatusList;
import com.galbenor.controller.activities.configuration.smsnotifications.SmsStatusList_MembersInjector;
import com.galbenor.controller.activities.diagnosis.InputOutputActivity;
import com.galbenor.controller.activities.diagnosis.InputOutputActivity_MembersInjector;
import com.galbenor.controller.activities.diagnosis.LogsActivity;
import com.galbenor.controller.activities.diagnosis.LogsActivity_MembersInjector;
import com.galbenor.controller.activities.diagnosis.StatusActivity;
import com.galbenor.controller.activities.diagnosis.StatusActivity_MembersInjector;
import com.galbenor.controller.activities.library.FirmwareActivity;
import com.galbenor.controller.activities.library.FirmwareActivity_MembersInjector;
import com.galbenor.controller.activities.settings.AboutActivity;
import com.galbenor.controller.activities.settings.AboutActivity_MembersInjector;
import com.galbenor.controller.activities.settings.LanguageActivity;
import com.galbenor.controller.activities.settings.LanguageActivity_MembersInjector;
import com.galbenor.controller.activities.settings.LoginCodesActivity;
import com.galbenor.controller.activities.settings.LoginCodesActivity_MembersInjector;
import com.galbenor.controller.activities.settings.SupportPhonesActivity;
import com.galbenor.controller.activities.settings.SupportPhonesActivity_MembersInjector;
import com.galbenor.controller.fragments.EventFragment;
import com.galbenor.controller.fragments.EventFragment_MembersInjector;
import com.galbenor.controller.fragments.LinkControlFragment;
import com.galbenor.controller.fragments.LinkControlFragment_MembersInjector;
import com.galbenor.controller.fragments.OutputFragment;
import com.galbenor.controller.fragments.OutputFragment_MembersInjector;
import com.galbenor.controller.fragments.PartitionFragment;
import com.galbenor.controller.fragments.PartitionFragment_MembersInjector;
import com.galbenor.controller.fragments.PhoneLineFragment;
import com.galbenor.controller.fragments.PhoneLineFragment_MembersInjector;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.BluetoothManager;
import com.galbenor.core.managers.BroadcastHistoryManager;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.managers.DialogUtils;
import com.galbenor.core.managers.DialogUtils_MembersInjector;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.core.services.BluetoothConnectionService;
import com.galbenor.core.services.BluetoothConnectionService_MembersInjector;
import com.galbenor.utils.AssetsLoader;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.BluetoothUtil_MembersInjector;
import com.galbenor.utils.ConfigurationStorageUtil;
import com.galbenor.utils.ConfigurationStorageUtil_MembersInjector;
import com.galbenor.utils.DateUtil;
import com.galbenor.utils.DefaultConfigurationLoader;
import com.galbenor.utils.DefaultConfigurationLoader_MembersInjector;
import com.galbenor.utils.DiagnosticUtil;
import com.galbenor.utils.DynamicTranslationUtil;
import com.galbenor.utils.DynamicTranslationUtil_MembersInjector;
import com.galbenor.utils.FileLoader;
import com.galbenor.utils.FirmwareStorageUtil;
import com.galbenor.utils.FirmwareStorageUtil_MembersInjector;
import com.galbenor.utils.IconUtility;
import com.galbenor.utils.ImportExportUtil;
import com.galbenor.utils.ImportExportUtil_MembersInjector;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.SharedPreferencesUtil;
import com.galbenor.utils.TextFileSaveUtil;
import com.galbenor.utils.TextFileSaveUtil_MembersInjector;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.ViewUtil_MembersInjector;
import com.galbenor.utils.dialog.ConfigFromFileDialog;
import com.galbenor.utils.dialog.ConfigFromFileDialogNew;
import com.galbenor.utils.dialog.ConfigFromFileDialogNew_MembersInjector;
import com.galbenor.utils.dialog.ConfigFromFileDialog_MembersInjector;
import com.galbenor.utils.dialog.ConfigModelFromDeviceDialogBuilder;
import com.galbenor.utils.dialog.ConfigModelFromDeviceDialogBuilder_MembersInjector;
import com.galbenor.utils.dialog.HistoryEventFromDeviceDialogBuilder;
import com.galbenor.utils.dialog.HistoryEventFromDeviceDialogBuilder_MembersInjector;
import com.galbenor.utils.dialog.NewConfigDialogBuilder;
import com.galbenor.utils.dialog.NewConfigDialogBuilder_MembersInjector;
import com.galbenor.utils.dialog.NewLoadHistoryFromFileDialog;
import com.galbenor.utils.dialog.NewLoadHistoryFromFileDialog_MembersInjector;
import com.galbenor.utils.dialog.NewOkSaveSaveNewCancelDialogBuilder;
import com.galbenor.utils.dialog.NewOkSaveSaveNewCancelDialogBuilder_MembersInjector;
import com.galbenor.utils.rx.TimerUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Because this final class implements SingleComponent, every inject overload declared there has a
 * matching override here. The shared instances are held in this object's fields, so they live only
 * as long as this component. Code that expects one shared manager must keep using the same
 * component object.
 */
public final class DaggerSingleComponent implements SingleComponent {
    /**
     * Kept after construction because the getter methods and the history page cache lookup call
     * the module's static factory methods directly, without a stored provider. Those calls happen
     * long after initialize has returned, so they need this reference.
     */
    private final SingleModule singleModule;

    /**
     * Root of every other provider except the diagnostic util one. Wrapped in DoubleCheck, so the
     * AppModule's application method runs at most once per component and every dependant receives
     * the same Application object.
     */
    private Provider<Application> providesApplicationProvider;

    /**
     * One settings manager is shared by HelpActivity, SupportPhonesActivity, every injected
     * SettingsProvider and DynamicTranslationUtil, so any state it keeps is seen by all of them.
     */
    private Provider<SettingsManager> providesSettingsManagerProvider;

    /**
     * The most widely used binding. Nearly every configuration screen and fragment, the toolbar
     * activities, several dialogs, and the bluetooth, storage and import/export helpers all
     * receive this one configuration manager, so any state it holds is shared across them.
     */
    private Provider<ConfigurationManager> providesConfigurationManagerProvider;

    /**
     * One database helper is shared by setup, configuration, language, APN list and firmware
     * screens, both toolbar activities, the new-config and save dialogs, and both storage helpers.
     */
    private Provider<DatabaseUtil> providesDatabaseUtilProvider;

    /**
     * The provider itself never calls inject(DialogUtils). That overload fills only the object
     * passed to it, so the DialogUtils handed out here gets a ViewUtil from this component only if
     * that same object is also passed to inject.
     */
    private Provider<DialogUtils> providesDialogUtilsProvider;

    /**
     * The shared broadcast history manager. It is given to the configuration and start screens,
     * the bluetooth service and helper, the firmware screen, and both from-device dialog builders.
     */
    private Provider<BroadcastHistoryManager> providesBroadcastHistoryManagerProvider;

    /**
     * Its only consumer is injectViewUtil. The IconUtility stays shared even though the ViewUtil
     * objects returned by getViewUtil are not cached by this component.
     */
    private Provider<IconUtility> providesIconUtilityProvider;

    /**
     * The shared bluetooth manager, received by the connection service, the BluetoothUtil members
     * and MainActivity.
     */
    private Provider<BluetoothManager> providesBluetoothManagerProvider;

    /**
     * The shared diagnostics manager, read by BluetoothUtil, the status, input/output, logs and
     * event log login screens, and TextFileSaveUtil.
     */
    private Provider<DiagnosticsManager> providesDiagnosticsManagerProvider;

    /**
     * Holds the single DateUtil given to both ImportExportUtil and TextFileSaveUtil.
     */
    private Provider<DateUtil> providesDataUtilProvider;

    /**
     * Only EventLogLoginActivity receives the timer utility. Because it is memoized, repeated
     * logins within one component reuse the same timer object.
     */
    private Provider<TimerUtil> providesTimerUtilityProvider;

    /**
     * The only memoized binding whose factory takes no Application. Its first get() therefore
     * never forces the application provider to resolve. Only EventLogLoginActivity uses it.
     */
    private Provider<DiagnosticUtil> providesDiagnosticUtilProvider;

    /**
     * Private, so the only route in is Builder.build(). That method guarantees appModuleParam is
     * non-null and supplies a SingleModule when none was set.
     */
    private DaggerSingleComponent(AppModule appModuleParam, SingleModule singleModuleParam) {
        // Must be set before any inject call, because every per-call getter reads this field.
        // Setting it in the constructor ensures it is present before the component escapes to
        // callers.
        this.singleModule = singleModuleParam;
        // Creates provider wrappers only. No module method runs here, because DoubleCheck defers
        // each factory until its first get(), so building the component stays cheap until
        // something is injected.
        initialize(appModuleParam, singleModuleParam);
    }

    /**
     * Typical use is builder().appModule(module).build(), with an optional singleModule(...)
     * before build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Not cached. Each call runs the module's assets loader method with the shared Application, so
     * injecting a SettingsProvider, a DefaultConfigurationLoader and a SetupProvider makes three
     * separate module calls.
     */
    private AssetsLoader getAssetsLoader() {
        return SingleModule_ProvidesAssetsLoaderFactory.providesAssetsLoader(singleModule, providesApplicationProvider.get());
    }

    /**
     * Fetched from the module on every call. It is used only for SettingsProvider and
     * BluetoothUtil members.
     */
    private SharedPreferencesUtil getSharedPreferencesUtil() {
        return SingleModule_ProvidesSPUtilFactory.providesSPUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * Not memoized here. Login, setup, help, language, login codes, support phones, the bluetooth
     * service and the translation helper each trigger their own module call. Whether they end up
     * sharing one SettingsProvider depends on the module method alone.
     */
    private SettingsProvider getSettingsProvider() {
        return SingleModule_ProvidesSettingsProviderFactory.providesSettingsProvider(singleModule, providesApplicationProvider.get());
    }

    /**
     * One module call per injection of LoginActivity, NewConfigDialogBuilder or BluetoothUtil.
     * Each call resolves the shared Application first.
     */
    private DefaultConfigurationLoader getDefaultConfigurationLoader() {
        return SingleModule_ProvidesDefaultConfigurationLoaderFactory.providesDefaultConfigurationLoader(singleModule, providesApplicationProvider.get());
    }

    /**
     * A per-call permission helper for the configuration, help, about, main, firmware, logs and
     * event log login screens and both config-from-file dialogs.
     */
    private PermissionUtil getPermissionUtil() {
        return SingleModule_ProvidesPermissionUtilFactory.providesPermissionUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * The most requested per-call helper: over twenty injection methods call it, and each call
     * reaches the module method separately. The IconUtility set on a ViewUtil by inject(ViewUtil)
     * is shared, but the ViewUtil itself is not cached by this component.
     */
    private ViewUtil getViewUtil() {
        return SingleModule_ProvidesViewUtilFactory.providesViewUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * Backed by the module's providesBluetoothPairUtil method and not cached. Start configuration,
     * the connection service, main, firmware and event log login screens, and three dialogs each
     * make a separate call.
     */
    private BluetoothUtil getBluetoothUtil() {
        return SingleModule_ProvidesBluetoothPairUtilFactory.providesBluetoothPairUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * Requested only when LanguageActivity is injected.
     */
    private DynamicTranslationUtil getDynamicTranslationUtil() {
        return SingleModule_ProvidesDynamicTranslationUtilFactory.providesDynamicTranslationUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * A fresh module call for each ImportExportUtil or TextFileSaveUtil injection.
     */
    private FileLoader getFileLoader() {
        return SingleModule_ProvidesFileLoaderFactory.providesFileLoader(singleModule, providesApplicationProvider.get());
    }

    /**
     * Called for both ImportExportUtil and FirmwareActivity, so those two receive separate results
     * from the module method.
     */
    private FirmwareStorageUtil getFirmwareStorageUtil() {
        return SingleModule_ProvidesFirmwareStorageUtilFactory.providesFirmwareStorageUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * Used only while injecting ImportExportUtil.
     */
    private ConfigurationStorageUtil getConfigurationStorageUtil() {
        return SingleModule_ProvidesConfigurationStorageUtilFactory.providesConfigurationStorageUtil(singleModule, providesApplicationProvider.get());
    }

    /**
     * Order matters here. Each factory captures the current value of providesApplicationProvider
     * when it is created, so that field must be assigned first. Moving its assignment later would
     * hand null to the factories that depend on it and fail on their first get(). The parameters
     * are used rather than the singleModule field, so this method does not rely on the
     * constructor's assignment order.
     */
    private void initialize(final AppModule appModuleParam, final SingleModule singleModuleParam) {
        // DoubleCheck memoizes: the first get() calls the AppModule method under a lock and stores
        // the result. Later calls, even concurrent ones, return that stored Application without
        // calling the module again.
        this.providesApplicationProvider = DoubleCheck.provider(AppModule_ProvidesApplicationFactory.create(appModuleParam));
        // Example: the first providesSettingsManagerProvider.get() runs the module method, which
        // first resolves the Application through the application provider. A second get() returns
        // the cached manager and touches neither.
        this.providesSettingsManagerProvider = DoubleCheck.provider(SingleModule_ProvidesSettingsManagerFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesConfigurationManagerProvider = DoubleCheck.provider(SingleModule_ProvidesConfigurationManagerFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesDatabaseUtilProvider = DoubleCheck.provider(SingleModule_ProvidesDatabaseUtilFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesDialogUtilsProvider = DoubleCheck.provider(SingleModule_ProvidesDialogUtilsFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesBroadcastHistoryManagerProvider = DoubleCheck.provider(SingleModule_ProvidesBroadcastHistoryManagerFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesIconUtilityProvider = DoubleCheck.provider(SingleModule_ProvidesIconUtilityFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesBluetoothManagerProvider = DoubleCheck.provider(SingleModule_ProvidesBluetoothManagerFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesDiagnosticsManagerProvider = DoubleCheck.provider(SingleModule_ProvidesDiagnosticsManagerFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesDataUtilProvider = DoubleCheck.provider(SingleModule_ProvidesDataUtilFactory.create(singleModuleParam, providesApplicationProvider));
        this.providesTimerUtilityProvider = DoubleCheck.provider(SingleModule_ProvidesTimerUtilityFactory.create(singleModuleParam, providesApplicationProvider));
        // Unlike its neighbours, this factory takes only the module, so creating the
        // DiagnosticUtil never requires the Application.
        this.providesDiagnosticUtilProvider = DoubleCheck.provider(SingleModule_ProvidesDiagnosticUtilFactory.create(singleModuleParam));
    }

    /**
     * Overloads are chosen at compile time by the argument's static type. An object held as a
     * supertype reaches only the overload for that supertype, and so only that type's members are
     * filled.
     */
    @Override
    public void inject(SettingsProvider settingsProvider) {
        // The returned instance is discarded. The caller's own object is filled in place, so
        // callers keep using the reference they passed.
        injectSettingsProvider(settingsProvider);
    }

    @Override
    public void inject(DefaultConfigurationLoader defaultConfigurationLoader) {
        injectDefaultConfigurationLoader(defaultConfigurationLoader);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(SetupProvider setupProvider) {
        injectSetupProvider(setupProvider);
    }

    @Override
    public void inject(ConfigurationActivity configurationActivity) {
        injectConfigurationActivity(configurationActivity);
    }

    /**
     * Sets the ViewUtil on the object passed in, fetched from the module on this call. The shared
     * DialogUtils handed to screens is affected only if it is this same object.
     */
    @Override
    public void inject(DialogUtils dialogUtils) {
        injectDialogUtils(dialogUtils);
    }

    @Override
    public void inject(NewConfigDialogBuilder newConfigDialogBuilder) {
        injectNewConfigDialogBuilder(newConfigDialogBuilder);
    }

    @Override
    public void inject(ViewUtil viewUtil) {
        injectViewUtil(viewUtil);
    }

    @Override
    public void inject(StartConfigurationActivity startConfigurationActivity) {
        injectStartConfigurationActivity(startConfigurationActivity);
    }

    @Override
    public void inject(HelpActivity helpActivity) {
        injectHelpActivity(helpActivity);
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
        injectAboutActivity(aboutActivity);
    }

    @Override
    public void inject(LanguageActivity languageActivity) {
        injectLanguageActivity(languageActivity);
    }

    @Override
    public void inject(LoginCodesActivity loginCodesActivity) {
        injectLoginCodesActivity(loginCodesActivity);
    }

    /**
     * ToolbarActivity and ToolbarDiagnosticActivity each declare a nested InnerToolbarActivity.
     * The qualified parameter types keep the two overloads apart, and each delegates to its own
     * private method.
     */
    @Override
    public void inject(ToolbarActivity.InnerToolbarActivity innerToolbarActivity) {
        injectInnerToolbarActivity(innerToolbarActivity);
    }

    @Override
    public void inject(InputSelectionActivity inputSelectionActivity) {
        injectInputSelectionActivity(inputSelectionActivity);
    }

    @Override
    public void inject(InputConfigurationActivity inputConfigurationActivity) {
        injectInputConfigurationActivity(inputConfigurationActivity);
    }

    @Override
    public void inject(NewOkSaveSaveNewCancelDialogBuilder newOkSaveSaveNewCancelDialogBuilder) {
        injectNewOkSaveSaveNewCancelDialogBuilder(newOkSaveSaveNewCancelDialogBuilder);
    }

    @Override
    public void inject(PartitionActivity partitionActivity) {
        injectPartitionActivity(partitionActivity);
    }

    @Override
    public void inject(OutputFragment outputFragment) {
        injectOutputFragment(outputFragment);
    }

    @Override
    public void inject(OutputActivity outputActivity) {
        injectOutputActivity(outputActivity);
    }

    @Override
    public void inject(PartitionFragment partitionFragment) {
        injectPartitionFragment(partitionFragment);
    }

    @Override
    public void inject(AdvOutputControlActivity advOutputControlActivity) {
        injectAdvOutputControlActivity(advOutputControlActivity);
    }

    @Override
    public void inject(MonitoringActivity monitoringActivity) {
        injectMonitoringActivity(monitoringActivity);
    }

    @Override
    public void inject(PhoneLineActivity phoneLineActivity) {
        injectPhoneLineActivity(phoneLineActivity);
    }

    @Override
    public void inject(PhoneNumberActivity phoneNumberActivity) {
        injectPhoneNumberActivity(phoneNumberActivity);
    }

    @Override
    public void inject(PhoneLineFragment phoneLineFragment) {
        injectPhoneLineFragment(phoneLineFragment);
    }

    @Override
    public void inject(LinkControlActivity linkControlActivity) {
        injectLinkControlActivity(linkControlActivity);
    }

    @Override
    public void inject(LinkControlFragment linkControlFragment) {
        injectLinkControlFragment(linkControlFragment);
    }

    @Override
    public void inject(AccessActivity accessActivity) {
        injectAccessActivity(accessActivity);
    }

    /**
     * Fills the connection service with the shared bluetooth and broadcast history managers and
     * per-call helpers, so the service sees the same manager objects as MainActivity and
     * BluetoothUtil.
     */
    @Override
    public void inject(BluetoothConnectionService bluetoothConnectionService) {
        injectBluetoothConnectionService(bluetoothConnectionService);
    }

    @Override
    public void inject(BluetoothUtil bluetoothUtil) {
        injectBluetoothUtil(bluetoothUtil);
    }

    @Override
    public void inject(ConfigModelFromDeviceDialogBuilder configModelFromDeviceDialogBuilder) {
        injectConfigModelFromDeviceDialogBuilder(configModelFromDeviceDialogBuilder);
    }

    @Override
    public void inject(FirmwareStorageUtil firmwareStorageUtil) {
        injectFirmwareStorageUtil(firmwareStorageUtil);
    }

    @Override
    public void inject(ConfigurationStorageUtil configurationStorageUtil) {
        injectConfigurationStorageUtil(configurationStorageUtil);
    }

    @Override
    public void inject(ImportExportUtil importExportUtil) {
        injectImportExportUtil(importExportUtil);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(CommunicationActivity communicationActivity) {
        injectCommunicationActivity(communicationActivity);
    }

    @Override
    public void inject(SmsCommunicationActivity smsCommunicationActivity) {
        injectSmsCommunicationActivity(smsCommunicationActivity);
    }

    @Override
    public void inject(EthCommunicationActivity ethCommunicationActivity) {
        injectEthCommunicationActivity(ethCommunicationActivity);
    }

    @Override
    public void inject(ApnActivity apnActivity) {
        injectApnActivity(apnActivity);
    }

    @Override
    public void inject(NetworkParametersActivity networkParametersActivity) {
        injectNetworkParametersActivity(networkParametersActivity);
    }

    @Override
    public void inject(ApnListActivity apnListActivity) {
        injectApnListActivity(apnListActivity);
    }

    @Override
    public void inject(SmsExpirationActivity smsExpirationActivity) {
        injectSmsExpirationActivity(smsExpirationActivity);
    }

    @Override
    public void inject(SmsAuthorizationActivity smsAuthorizationActivity) {
        injectSmsAuthorizationActivity(smsAuthorizationActivity);
    }

    @Override
    public void inject(GsmAuthorizationActivity gsmAuthorizationActivity) {
        injectGsmAuthorizationActivity(gsmAuthorizationActivity);
    }

    @Override
    public void inject(SmsRestrictionsActivity smsRestrictionsActivity) {
        injectSmsRestrictionsActivity(smsRestrictionsActivity);
    }

    @Override
    public void inject(PhoneActivity phoneActivity) {
        injectPhoneActivity(phoneActivity);
    }

    @Override
    public void inject(SmsForwardActivity smsForwardActivity) {
        injectSmsForwardActivity(smsForwardActivity);
    }

    @Override
    public void inject(EventListActivity eventListActivity) {
        injectEventListActivity(eventListActivity);
    }

    @Override
    public void inject(EventActivity eventActivity) {
        injectEventActivity(eventActivity);
    }

    @Override
    public void inject(EventFragment eventFragment) {
        injectEventFragment(eventFragment);
    }

    @Override
    public void inject(SmsMessageActivity smsMessageActivity) {
        injectSmsMessageActivity(smsMessageActivity);
    }

    @Override
    public void inject(StatusActivity statusActivity) {
        injectStatusActivity(statusActivity);
    }

    @Override
    public void inject(FirmwareActivity firmwareActivity) {
        injectFirmwareActivity(firmwareActivity);
    }

    /**
     * Handles the diagnostic toolbar's nested type, which shares a simple name with the
     * ToolbarActivity one.
     */
    @Override
    public void inject(ToolbarDiagnosticActivity.InnerToolbarActivity innerToolbarActivity) {
        injectInnerToolbarActivity2(innerToolbarActivity);
    }

    @Override
    public void inject(InputOutputActivity inputOutputActivity) {
        injectInputOutputActivity(inputOutputActivity);
    }

    @Override
    public void inject(SmsNotificationsConfigurationActivity smsNotificationsConfigurationActivity) {
        injectSmsNotificationsConfigurationActivity(smsNotificationsConfigurationActivity);
    }

    @Override
    public void inject(ConfigFromFileDialog configFromFileDialog) {
        injectConfigFromFileDialog(configFromFileDialog);
    }

    @Override
    public void inject(LogsActivity logsActivity) {
        injectLogsActivity(logsActivity);
    }

    @Override
    public void inject(TextFileSaveUtil textFileSaveUtil) {
        injectTextFileSaveUtil(textFileSaveUtil);
    }

    @Override
    public void inject(EventLogLoginActivity eventLogLoginActivity) {
        injectEventLogLoginActivity(eventLogLoginActivity);
    }

    @Override
    public void inject(HistoryEventFromDeviceDialogBuilder historyEventFromDeviceDialogBuilder) {
        injectHistoryEventFromDeviceDialogBuilder(historyEventFromDeviceDialogBuilder);
    }

    @Override
    public void inject(SmsStatusList smsStatusList) {
        injectSmsStatusList(smsStatusList);
    }

    @Override
    public void inject(SupportPhonesActivity supportPhonesActivity) {
        injectSupportPhonesActivity(supportPhonesActivity);
    }

    @Override
    public void inject(Rs232Activity rs232Activity) {
        injectRs232Activity(rs232Activity);
    }

    @Override
    public void inject(RsSerialPortSettingsActivity rsSerialPortSettingsActivity) {
        injectRsSerialPortSettingsActivity(rsSerialPortSettingsActivity);
    }

    @Override
    public void inject(BufferFlushingActivity bufferFlushingActivity) {
        injectBufferFlushingActivity(bufferFlushingActivity);
    }

    @Override
    public void inject(AdvancedPortSettingsActivity advancedPortSettingsActivity) {
        injectAdvancedPortSettingsActivity(advancedPortSettingsActivity);
    }

    @Override
    public void inject(ConfigFromFileDialogNew configFromFileDialogNew) {
        injectConfigFromFileDialogNew(configFromFileDialogNew);
    }

    @Override
    public void inject(GprsDualCommunicationActivity gprsDualCommunicationActivity) {
        injectGprsDualCommunicationActivity(gprsDualCommunicationActivity);
    }

    @Override
    public void inject(NewLoadHistoryFromFileDialog newLoadHistoryFromFileDialog) {
        injectNewLoadHistoryFromFileDialog(newLoadHistoryFromFileDialog);
    }

    @Override
    public void inject(DynamicTranslationUtil dynamicTranslationUtil) {
        injectDynamicTranslationUtil(dynamicTranslationUtil);
    }

    /**
     * Three members. The assets loader and SharedPreferencesUtil come from the module on this
     * call, while the settings manager is the shared one. Two SettingsProvider objects injected
     * here share their manager but each causes its own module calls for the other two.
     */
    private SettingsProvider injectSettingsProvider(SettingsProvider instance) {
        SettingsProvider_MembersInjector.injectLoaded(instance, getAssetsLoader());
        SettingsProvider_MembersInjector.injectManager(instance, providesSettingsManagerProvider.get());
        SettingsProvider_MembersInjector.injectSharedPreferencesUtil(instance, getSharedPreferencesUtil());
        return instance;
    }

    /**
     * Resolves the shared configuration manager first, which on the component's first use also
     * resolves the Application. The assets loader is then fetched per call.
     */
    private DefaultConfigurationLoader injectDefaultConfigurationLoader(DefaultConfigurationLoader instance) {
        DefaultConfigurationLoader_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        DefaultConfigurationLoader_MembersInjector.injectLoader(instance, getAssetsLoader());
        return instance;
    }

    /**
     * Both members come from the module per call. Neither the settings provider nor the default
     * configuration loader is stored by this component.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivity_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        LoginActivity_MembersInjector.injectLoader(instance, getDefaultConfigurationLoader());
        return instance;
    }

    /**
     * If nothing has requested the database helper yet, this call is what creates the shared
     * instance for the rest of the component's life.
     */
    private SetupProvider injectSetupProvider(SetupProvider instance) {
        SetupProvider_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        SetupProvider_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        SetupProvider_MembersInjector.injectLoaded(instance, getAssetsLoader());
        return instance;
    }

    /**
     * Five members: four are shared (database helper, dialog utils, configuration manager,
     * broadcast history manager) and only the permission helper is fetched per call.
     */
    private ConfigurationActivity injectConfigurationActivity(ConfigurationActivity instance) {
        ConfigurationActivity_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        ConfigurationActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        ConfigurationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        ConfigurationActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        ConfigurationActivity_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        return instance;
    }

    /**
     * Only a ViewUtil is set. The IconUtility inside that ViewUtil depends on whatever the module
     * method did, because this path does not call injectViewUtil on it.
     */
    private DialogUtils injectDialogUtils(DialogUtils instance) {
        DialogUtils_MembersInjector.injectViewUtil(instance, getViewUtil());
        return instance;
    }

    /**
     * Mixes two per-call helpers (the default configuration loader and ViewUtil) with the shared
     * database helper.
     */
    private NewConfigDialogBuilder injectNewConfigDialogBuilder(NewConfigDialogBuilder instance) {
        NewConfigDialogBuilder_MembersInjector.injectDefaultConfigurationLoader(instance, getDefaultConfigurationLoader());
        NewConfigDialogBuilder_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        NewConfigDialogBuilder_MembersInjector.injectViewUtils(instance, getViewUtil());
        return instance;
    }

    /**
     * The single shared binding set on a ViewUtil. Every ViewUtil passed to inject therefore draws
     * icons from one IconUtility.
     */
    private ViewUtil injectViewUtil(ViewUtil instance) {
        ViewUtil_MembersInjector.injectIconUtility(instance, providesIconUtilityProvider.get());
        return instance;
    }

    /**
     * Besides shared managers, this receives a BluetoothUtil from the module on this call, not an
     * object registered with inject(BluetoothUtil).
     */
    private StartConfigurationActivity injectStartConfigurationActivity(StartConfigurationActivity instance) {
        StartConfigurationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        StartConfigurationActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        StartConfigurationActivity_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        StartConfigurationActivity_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        return instance;
    }

    /**
     * Gets both the shared settings manager and a per-call SettingsProvider. The same manager is
     * also set inside SettingsProvider objects injected through this component.
     */
    private HelpActivity injectHelpActivity(HelpActivity instance) {
        HelpActivity_MembersInjector.injectSettingsManager(instance, providesSettingsManagerProvider.get());
        HelpActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        HelpActivity_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        return instance;
    }

    private AboutActivity injectAboutActivity(AboutActivity instance) {
        AboutActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        AboutActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        return instance;
    }

    /**
     * Three members: a per-call translation helper and settings provider, plus the shared database
     * helper.
     */
    private LanguageActivity injectLanguageActivity(LanguageActivity instance) {
        LanguageActivity_MembersInjector.injectDynamicTranslationUtil(instance, getDynamicTranslationUtil());
        LanguageActivity_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        LanguageActivity_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        return instance;
    }

    /**
     * Only a SettingsProvider is set, one module call per injection.
     */
    private LoginCodesActivity injectLoginCodesActivity(LoginCodesActivity instance) {
        LoginCodesActivity_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        return instance;
    }

    /**
     * Four members of the same kinds, in the same order, as the diagnostic toolbar variant, so
     * both toolbar bases see the same configuration manager, dialog utils and database helper.
     */
    private ToolbarActivity.InnerToolbarActivity injectInnerToolbarActivity(ToolbarActivity.InnerToolbarActivity instance) {
        ToolbarActivity_InnerToolbarActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        ToolbarActivity_InnerToolbarActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        ToolbarActivity_InnerToolbarActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        ToolbarActivity_InnerToolbarActivity_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        return instance;
    }

    /**
     * Like most configuration screens, it receives only the shared configuration manager, so any
     * state that manager holds is common to the input selection and input configuration screens.
     */
    private InputSelectionActivity injectInputSelectionActivity(InputSelectionActivity instance) {
        InputSelectionActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private InputConfigurationActivity injectInputConfigurationActivity(InputConfigurationActivity instance) {
        InputConfigurationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Three members: a per-call ViewUtil plus the shared database helper and configuration
     * manager.
     */
    private NewOkSaveSaveNewCancelDialogBuilder injectNewOkSaveSaveNewCancelDialogBuilder(
            NewOkSaveSaveNewCancelDialogBuilder instance) {
        NewOkSaveSaveNewCancelDialogBuilder_MembersInjector.injectViewUtils(instance, getViewUtil());
        NewOkSaveSaveNewCancelDialogBuilder_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        NewOkSaveSaveNewCancelDialogBuilder_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private PartitionActivity injectPartitionActivity(PartitionActivity instance) {
        PartitionActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * The fragment and OutputActivity get the same configuration manager, so the host screen and
     * its fragment read one shared object.
     */
    private OutputFragment injectOutputFragment(OutputFragment instance) {
        OutputFragment_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private OutputActivity injectOutputActivity(OutputActivity instance) {
        OutputActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private PartitionFragment injectPartitionFragment(PartitionFragment instance) {
        PartitionFragment_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * A per-call ViewUtil plus the shared configuration manager.
     */
    private AdvOutputControlActivity injectAdvOutputControlActivity(AdvOutputControlActivity instance) {
        AdvOutputControlActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        AdvOutputControlActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Same two members as the advanced output control screen.
     */
    private MonitoringActivity injectMonitoringActivity(MonitoringActivity instance) {
        MonitoringActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        MonitoringActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private PhoneLineActivity injectPhoneLineActivity(PhoneLineActivity instance) {
        PhoneLineActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private PhoneNumberActivity injectPhoneNumberActivity(PhoneNumberActivity instance) {
        PhoneNumberActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * The phone line fragment and both phone line activities share the configuration manager.
     */
    private PhoneLineFragment injectPhoneLineFragment(PhoneLineFragment instance) {
        PhoneLineFragment_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private LinkControlActivity injectLinkControlActivity(LinkControlActivity instance) {
        LinkControlActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Shares the configuration manager with LinkControlActivity.
     */
    private LinkControlFragment injectLinkControlFragment(LinkControlFragment instance) {
        LinkControlFragment_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private AccessActivity injectAccessActivity(AccessActivity instance) {
        AccessActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Four members: BluetoothUtil and SettingsProvider are per call, while the bluetooth and
     * broadcast history managers are shared with the rest of the app.
     */
    private BluetoothConnectionService injectBluetoothConnectionService(BluetoothConnectionService instance) {
        BluetoothConnectionService_MembersInjector.injectUtil(instance, getBluetoothUtil());
        BluetoothConnectionService_MembersInjector.injectBluetoothManager(instance, providesBluetoothManagerProvider.get());
        BluetoothConnectionService_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        BluetoothConnectionService_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        return instance;
    }

    /**
     * Worked count: six members. Four are shared (configuration, bluetooth, diagnostics and
     * broadcast history managers) and two are per-call module results (SharedPreferencesUtil and
     * DefaultConfigurationLoader), so each injection makes two module calls beyond resolving
     * providers.
     */
    private BluetoothUtil injectBluetoothUtil(BluetoothUtil instance) {
        BluetoothUtil_MembersInjector.injectSharedPreferencesUtil(instance, getSharedPreferencesUtil());
        BluetoothUtil_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        BluetoothUtil_MembersInjector.injectBluetoothManager(instance, providesBluetoothManagerProvider.get());
        BluetoothUtil_MembersInjector.injectDiagnosticsManager(instance, providesDiagnosticsManagerProvider.get());
        BluetoothUtil_MembersInjector.injectDefaultConfigurationLoader(instance, getDefaultConfigurationLoader());
        BluetoothUtil_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        return instance;
    }

    /**
     * Four members; the BluetoothUtil and ViewUtil set here are fresh module results for each
     * dialog builder.
     */
    private ConfigModelFromDeviceDialogBuilder injectConfigModelFromDeviceDialogBuilder(
            ConfigModelFromDeviceDialogBuilder instance) {
        ConfigModelFromDeviceDialogBuilder_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        ConfigModelFromDeviceDialogBuilder_MembersInjector.injectViewUtil(instance, getViewUtil());
        ConfigModelFromDeviceDialogBuilder_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        ConfigModelFromDeviceDialogBuilder_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Only the shared database helper is set, the same one FirmwareActivity receives.
     */
    private FirmwareStorageUtil injectFirmwareStorageUtil(FirmwareStorageUtil instance) {
        FirmwareStorageUtil_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        return instance;
    }

    /**
     * Shared configuration manager and shared database helper, so stored configurations read and
     * write through the same objects the configuration screens use.
     */
    private ConfigurationStorageUtil injectConfigurationStorageUtil(ConfigurationStorageUtil instance) {
        ConfigurationStorageUtil_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        ConfigurationStorageUtil_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        return instance;
    }

    /**
     * Worked count: six members. Two are shared (configuration manager and DateUtil) and four are
     * per-call module results (FileLoader, ViewUtil, FirmwareStorageUtil,
     * ConfigurationStorageUtil). The storage helpers given here come straight from the module and
     * are not passed through this component's inject methods.
     */
    private ImportExportUtil injectImportExportUtil(ImportExportUtil instance) {
        ImportExportUtil_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        ImportExportUtil_MembersInjector.injectFileLoader(instance, getFileLoader());
        ImportExportUtil_MembersInjector.injectDateUtil(instance, providesDataUtilProvider.get());
        ImportExportUtil_MembersInjector.injectViewUtil(instance, getViewUtil());
        ImportExportUtil_MembersInjector.injectFirmwareStorageUtil(instance, getFirmwareStorageUtil());
        ImportExportUtil_MembersInjector.injectConfigurationStorageUtil(instance, getConfigurationStorageUtil());
        return instance;
    }

    /**
     * Five members: shared dialog utils and bluetooth manager, and per-call BluetoothUtil,
     * permission helper and ViewUtil.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        MainActivity_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        MainActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        MainActivity_MembersInjector.injectBluetoothManager(instance, providesBluetoothManagerProvider.get());
        MainActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        return instance;
    }

    private CommunicationActivity injectCommunicationActivity(CommunicationActivity instance) {
        CommunicationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private SmsCommunicationActivity injectSmsCommunicationActivity(SmsCommunicationActivity instance) {
        SmsCommunicationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private EthCommunicationActivity injectEthCommunicationActivity(EthCommunicationActivity instance) {
        EthCommunicationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private ApnActivity injectApnActivity(ApnActivity instance) {
        ApnActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private NetworkParametersActivity injectNetworkParametersActivity(NetworkParametersActivity instance) {
        NetworkParametersActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Three shared members: database helper, dialog utils and configuration manager.
     */
    private ApnListActivity injectApnListActivity(ApnListActivity instance) {
        ApnListActivity_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        ApnListActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        ApnListActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Shared configuration manager plus a per-call ViewUtil.
     */
    private SmsExpirationActivity injectSmsExpirationActivity(SmsExpirationActivity instance) {
        SmsExpirationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        SmsExpirationActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        return instance;
    }

    /**
     * The SMS and GSM authorization screens get identical member pairs.
     */
    private SmsAuthorizationActivity injectSmsAuthorizationActivity(SmsAuthorizationActivity instance) {
        SmsAuthorizationActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        SmsAuthorizationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private GsmAuthorizationActivity injectGsmAuthorizationActivity(GsmAuthorizationActivity instance) {
        GsmAuthorizationActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        GsmAuthorizationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private SmsRestrictionsActivity injectSmsRestrictionsActivity(SmsRestrictionsActivity instance) {
        SmsRestrictionsActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Phone and SMS forward screens receive the same shared dialog utils and configuration
     * manager.
     */
    private PhoneActivity injectPhoneActivity(PhoneActivity instance) {
        PhoneActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        PhoneActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private SmsForwardActivity injectSmsForwardActivity(SmsForwardActivity instance) {
        SmsForwardActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        SmsForwardActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private EventListActivity injectEventListActivity(EventListActivity instance) {
        EventListActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private EventActivity injectEventActivity(EventActivity instance) {
        EventActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * EventFragment and EventActivity share the configuration manager.
     */
    private EventFragment injectEventFragment(EventFragment instance) {
        EventFragment_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private SmsMessageActivity injectSmsMessageActivity(SmsMessageActivity instance) {
        SmsMessageActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Three members: the shared diagnostics and configuration managers and a per-call ViewUtil.
     */
    private StatusActivity injectStatusActivity(StatusActivity instance) {
        StatusActivity_MembersInjector.injectDiagnosticsManager(instance, providesDiagnosticsManagerProvider.get());
        StatusActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        StatusActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        return instance;
    }

    /**
     * The FirmwareStorageUtil, permission helper and BluetoothUtil come from the module on this
     * call. The database helper, dialog utils and broadcast history manager are shared.
     */
    private FirmwareActivity injectFirmwareActivity(FirmwareActivity instance) {
        FirmwareActivity_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        FirmwareActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        FirmwareActivity_MembersInjector.injectFirmwareStorageUtil(instance, getFirmwareStorageUtil());
        FirmwareActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        FirmwareActivity_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        FirmwareActivity_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        return instance;
    }

    /**
     * Mirror of the ToolbarActivity variant; the four members and their order match.
     */
    private ToolbarDiagnosticActivity.InnerToolbarActivity injectInnerToolbarActivity2(ToolbarDiagnosticActivity.InnerToolbarActivity instance) {
        ToolbarDiagnosticActivity_InnerToolbarActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        ToolbarDiagnosticActivity_InnerToolbarActivity_MembersInjector.injectDialogUtils(instance, providesDialogUtilsProvider.get());
        ToolbarDiagnosticActivity_InnerToolbarActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        ToolbarDiagnosticActivity_InnerToolbarActivity_MembersInjector.injectDatabaseUtil(instance, providesDatabaseUtilProvider.get());
        return instance;
    }

    /**
     * Receives only the diagnostics manager, with no configuration manager.
     */
    private InputOutputActivity injectInputOutputActivity(InputOutputActivity instance) {
        InputOutputActivity_MembersInjector.injectDiagnosticsManager(instance, providesDiagnosticsManagerProvider.get());
        return instance;
    }

    /**
     * Only the shared configuration manager, like the other SMS notification screens.
     */
    private SmsNotificationsConfigurationActivity injectSmsNotificationsConfigurationActivity(
            SmsNotificationsConfigurationActivity instance) {
        SmsNotificationsConfigurationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Same two per-call members as ConfigFromFileDialogNew.
     */
    private ConfigFromFileDialog injectConfigFromFileDialog(ConfigFromFileDialog instance) {
        ConfigFromFileDialog_MembersInjector.injectViewUtil(instance, getViewUtil());
        ConfigFromFileDialog_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        return instance;
    }

    /**
     * Shared diagnostics manager plus a per-call permission helper.
     */
    private LogsActivity injectLogsActivity(LogsActivity instance) {
        LogsActivity_MembersInjector.injectDiagnosticsManager(instance, providesDiagnosticsManagerProvider.get());
        LogsActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        return instance;
    }

    /**
     * Four members: per-call FileLoader and ViewUtil, and the shared DateUtil and diagnostics
     * manager. The DateUtil matches the one ImportExportUtil receives.
     */
    private TextFileSaveUtil injectTextFileSaveUtil(TextFileSaveUtil instance) {
        TextFileSaveUtil_MembersInjector.injectFileLoader(instance, getFileLoader());
        TextFileSaveUtil_MembersInjector.injectDateUtil(instance, providesDataUtilProvider.get());
        TextFileSaveUtil_MembersInjector.injectViewUtil(instance, getViewUtil());
        TextFileSaveUtil_MembersInjector.injectDiagnosticsManager(instance, providesDiagnosticsManagerProvider.get());
        return instance;
    }

    /**
     * The widest injection after ImportExportUtil and BluetoothUtil: seven members. It draws on
     * three kinds of source: the shared diagnostics manager, timer and diagnostic util providers;
     * per-call getters; and one direct module call.
     */
    private EventLogLoginActivity injectEventLogLoginActivity(EventLogLoginActivity instance) {
        EventLogLoginActivity_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        EventLogLoginActivity_MembersInjector.injectDiagnosticsManager(instance, providesDiagnosticsManagerProvider.get());
        EventLogLoginActivity_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        EventLogLoginActivity_MembersInjector.injectTimerUtil(instance, providesTimerUtilityProvider.get());
        EventLogLoginActivity_MembersInjector.injectDiagnosticUtil(instance, providesDiagnosticUtilProvider.get());
        EventLogLoginActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        // The only member that goes through neither a provider field nor a getter. It calls the
        // module factory directly with no Application argument, so each injection asks the module
        // again.
        EventLogLoginActivity_MembersInjector.injectHistoryPageCacheUtil(instance, SingleModule_ProvidesHistoryPageCacheUtilFactory.providesHistoryPageCacheUtil(singleModule));
        return instance;
    }

    /**
     * Same four member kinds as ConfigModelFromDeviceDialogBuilder, with per-call ViewUtil and
     * BluetoothUtil.
     */
    private HistoryEventFromDeviceDialogBuilder injectHistoryEventFromDeviceDialogBuilder(
            HistoryEventFromDeviceDialogBuilder instance) {
        HistoryEventFromDeviceDialogBuilder_MembersInjector.injectBroadcastHistoryManager(instance, providesBroadcastHistoryManagerProvider.get());
        HistoryEventFromDeviceDialogBuilder_MembersInjector.injectViewUtil(instance, getViewUtil());
        HistoryEventFromDeviceDialogBuilder_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        HistoryEventFromDeviceDialogBuilder_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * A per-call ViewUtil plus the shared configuration manager.
     */
    private SmsStatusList injectSmsStatusList(SmsStatusList instance) {
        SmsStatusList_MembersInjector.injectViewUtil(instance, getViewUtil());
        SmsStatusList_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Per-call SettingsProvider and ViewUtil, with the shared settings manager.
     */
    private SupportPhonesActivity injectSupportPhonesActivity(SupportPhonesActivity instance) {
        SupportPhonesActivity_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        SupportPhonesActivity_MembersInjector.injectSettingsManager(instance, providesSettingsManagerProvider.get());
        SupportPhonesActivity_MembersInjector.injectViewUtil(instance, getViewUtil());
        return instance;
    }

    /**
     * The four RS232 screens each receive only the shared configuration manager.
     */
    private Rs232Activity injectRs232Activity(Rs232Activity instance) {
        Rs232Activity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private RsSerialPortSettingsActivity injectRsSerialPortSettingsActivity(RsSerialPortSettingsActivity instance) {
        RsSerialPortSettingsActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private BufferFlushingActivity injectBufferFlushingActivity(BufferFlushingActivity instance) {
        BufferFlushingActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    private AdvancedPortSettingsActivity injectAdvancedPortSettingsActivity(AdvancedPortSettingsActivity instance) {
        AdvancedPortSettingsActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Same members as the older ConfigFromFileDialog, fetched per call.
     */
    private ConfigFromFileDialogNew injectConfigFromFileDialogNew(ConfigFromFileDialogNew instance) {
        ConfigFromFileDialogNew_MembersInjector.injectViewUtil(instance, getViewUtil());
        ConfigFromFileDialogNew_MembersInjector.injectPermissionUtil(instance, getPermissionUtil());
        return instance;
    }

    private GprsDualCommunicationActivity injectGprsDualCommunicationActivity(
            GprsDualCommunicationActivity instance) {
        GprsDualCommunicationActivity_MembersInjector.injectConfigurationManager(instance, providesConfigurationManagerProvider.get());
        return instance;
    }

    /**
     * Two per-call members, a ViewUtil and a BluetoothUtil, and no shared binding.
     */
    private NewLoadHistoryFromFileDialog injectNewLoadHistoryFromFileDialog(
            NewLoadHistoryFromFileDialog instance) {
        NewLoadHistoryFromFileDialog_MembersInjector.injectViewUtil(instance, getViewUtil());
        NewLoadHistoryFromFileDialog_MembersInjector.injectBluetoothUtil(instance, getBluetoothUtil());
        return instance;
    }

    /**
     * The translation helper gets a per-call SettingsProvider and the shared SettingsManager, so
     * it and the settings screens see one manager.
     */
    private DynamicTranslationUtil injectDynamicTranslationUtil(DynamicTranslationUtil instance) {
        DynamicTranslationUtil_MembersInjector.injectSettingsProvider(instance, getSettingsProvider());
        DynamicTranslationUtil_MembersInjector.injectManager(instance, providesSettingsManagerProvider.get());
        return instance;
    }

    /**
     * Collects modules before construction; both fields start null until set.
     */
    public static final class Builder {
        private AppModule appModule;

        private SingleModule singleModule;

        /**
         * Private, so builder() is the only way to obtain one.
         */
        private Builder() {
        }

        /**
         * Null is rejected at once with a NullPointerException from checkNotNull rather than at
         * build time. Calling this again replaces the earlier module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Optional. Null is rejected immediately, and leaving it unset makes build() supply a
         * default.
         */
        public Builder singleModule(SingleModule singleModule) {
            this.singleModule = Preconditions.checkNotNull(singleModule);
            return this;
        }

        /**
         * AppModule is mandatory and SingleModule optional. Each build creates new provider
         * fields, so two components built from one builder do not share any memoized instance.
         */
        public SingleComponent build() {
            // Throws IllegalStateException naming AppModule when appModule was never set.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            // The default is written back into the builder field, so a second build() on this
            // builder reuses that same SingleModule object.
            if (singleModule == null) {
                this.singleModule = new SingleModule();
            }
            // The checks above ensure the constructor receives two non-null modules.
            return new DaggerSingleComponent(appModule, singleModule);
        }
    }
}
