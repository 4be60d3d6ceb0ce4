/*
 * Drives ConfigurationStorageUtil against the shared ConfigurationManager and database: a
 * configuration is saved, read back as a Config row through a new DatabaseUtil session, and loaded
 * into the manager again. The tests also cover saving twice, finding free names, and loading null.
 * Each test sets the manager's id and name itself, because the manager and database outlive a
 * single test.
 */
package com.galbenor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.core.managers.ConfigurationManager;
import com.galbenor.model.greendao.Config;
import com.galbenor.model.greendao.ConfigDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.models.transmitters.ConfigurationModel;

/**
 * The configuration library: ConfigurationStorageUtil as SingleModule provides it, with the
 * application's singleton ConfigurationManager and greenDAO database.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationStorageUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ConfigurationStorageUtil storage = new ConfigurationStorageUtil(app);
    private final ConfigurationManager manager = storage.configurationManager;

    @Test
    public void savedConfigurationLoadsBackWithDeviceTypeAndModel() {
        ConfigurationModel model = new ConfigurationModel(DeviceType.LX20B);
        model.getSystemOptions().setUseDuressCode(true);
        model.getMonitoring().setCid0((short) 1234);
        // A null id makes the save insert a new row instead of replacing one left by another test.
        manager.setId(null);
        manager.setConfigurationName("Shop");
        manager.setConfigurationIcon("icon_shop");
        manager.setDeviceType(DeviceType.LX20B);
        manager.setConfiguration(model);
        // blockingFirst waits for the save to emit, so the row is in the database before it is
        // read.
        storage.saveConfiguration().blockingFirst();

        // read through a new session, so the row comes from the database and not from the cache
        Config row = new DatabaseUtil(app).getSession().getConfigDao().load(manager.getId());
        // The device type is stored as the type's PC id number, not as the enum.
        assertEquals(Integer.valueOf(DeviceType.LX20B.getPcId()), row.getDeviceType());
        // Clearing the manager first means the assertions below can only pass if the values came
        // from the row.
        manager.setDeviceType(null);
        manager.setConfiguration(null);
        manager.setConfigurationName(null);
        new ConfigurationStorageUtil(app).loadConfiguration(row).blockingFirst();

        assertEquals("Shop", manager.getConfigurationName());
        assertEquals("icon_shop", manager.getConfigurationIcon());
        assertEquals(DeviceType.LX20B, manager.getDeviceType());
        assertEquals(DeviceType.LX20B, manager.getConfiguration().getDeviceType());
        assertTrue(manager.getConfiguration().getSystemOptions().getUseDuressCode());
        assertEquals(1234, manager.getConfiguration().getMonitoring().getCid0());
    }

    /**
     * The first save takes the new row's id, so saving again replaces that row; a taken name gets
     * the first free "(i)" suffix.
     */
    @Test
    public void savingAgainReplacesTheRowAndTakenNamesGetASuffix() {
        ConfigDao dao = storage.databaseUtil.getSession().getConfigDao();
        // Rows are counted before saving, since other tests may already have added some to the
        // same database.
        long rows = dao.count();
        manager.setId(null);
        manager.setConfigurationName("Home");
        manager.setDeviceType(DeviceType.EPX400);
        manager.setConfiguration(new ConfigurationModel(DeviceType.EPX400));
        storage.saveConfiguration().blockingFirst();
        Long id = manager.getId();
        manager.setConfigurationIcon("icon_home");
        // The second save carries the id taken by the first, so it replaces that row and the count
        // grows by one only.
        storage.saveConfiguration().blockingFirst();

        assertEquals(id, manager.getId());
        assertEquals(rows + 1, dao.count());
        assertEquals("icon_home", new DatabaseUtil(app).getSession().getConfigDao().load(id).getIcon());
        // "Home" is taken by the row just saved, so the first free suffix, (0), is used; "Garage"
        // is free and stays as it is.
        assertEquals("Home(0)", storage.findFreeName("Home"));
        assertEquals("Garage", storage.findFreeName("Garage"));
    }

    @Test
    public void loadingNoConfigurationLeavesTheManagerAlone() {
        manager.setConfigurationName("Current");
        // loadConfiguration(null) completes without emitting anything.
        assertEquals(true, storage.loadConfiguration(null).isEmpty().blockingGet());
        assertEquals("Current", manager.getConfigurationName());
    }
}
