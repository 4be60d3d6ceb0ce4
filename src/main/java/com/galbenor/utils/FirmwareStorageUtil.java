/*
 * Stores and reads firmware records through the greenDAO session that Dagger injects in the
 * constructor. Each method returns a cold Observable, so the database work runs only when someone
 * subscribes and on the subscriber's thread.
 */
package com.galbenor.utils;

import android.content.Context;

import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.model.greendao.Firmware;
import com.galbenor.model.greendao.FirmwareDao;
import com.galbenor.model.greendao.FirmwareFile;
import com.galbenor.model.greendao.FirmwareFileDao;
import com.galbenor.model.greendao.FirmwareTitle;
import com.galbenor.utils.rx.NullObject;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

public class FirmwareStorageUtil {
    @Inject protected DatabaseUtil databaseUtil;

    private final Context base;

    public FirmwareStorageUtil(Context base) {
        this.base = base;
        // Injection must finish before either Observable is subscribed, because both lambdas read
        // databaseUtil.
        AvaApplication.getAvaApplication(base).getSingleComponent().inject(this);

    }

    public Observable<FirmwareFile> loadFirmware(FirmwareTitle firmwareTitle) {
        return Observable.create(emitter -> {
            FirmwareFileDao firmwareDao = databaseUtil.getSession().getFirmwareFileDao();
            // Matches the firmware file whose primary key equals the title's id. When there is no
            // match, the stream completes without emitting.
            List<FirmwareFile> list = firmwareDao.queryBuilder().where(FirmwareFileDao.Properties.Id.eq(firmwareTitle.getId())).list();
            FirmwareFile firmwareFile = list!=null && !list.isEmpty()?list.get(0):null;
            if(firmwareFile == null){
                emitter.onComplete();
                return;
            }
            emitter.onNext(firmwareFile);
            emitter.onComplete();

        });
    }
    public Observable saveFirmware(String title, byte[] byteContent) {
        return Observable.create(emitter -> {
            FirmwareDao firmwareDao = databaseUtil.getSession().getFirmwareDao();
            Firmware firmware = new Firmware();
            firmware.setTitle(title);
            firmware.setFileContent(byteContent);

            firmwareDao.insertOrReplace(firmware);
            // RxJava 2 rejects null items, so a placeholder object signals that the save finished.
            emitter.onNext(NullObject.instance());
            emitter.onComplete();
        });
    }
}
