/*
 * Lists the languages from settings, marks the one matching the current locale, and handles a tap.
 * A tap switches the locale, retranslates the stored configs and phones, then finishes with
 * RESTART_CODE so the caller can rebuild itself. onCreate injects before setUp because setUp reads
 * settingsProvider. locals is built once and its positions match the adapter's rows, which
 * onItemClick relies on.
 */
package com.galbenor.controller.activities.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.controller.SettingsProvider;
import com.galbenor.controller.activities.ToolbarWithBackActivity;
import com.galbenor.controller.adapters.LanguageAdapter;
import com.galbenor.core.database.DatabaseUtil;
import com.galbenor.model.LanguageAdapterItemModel;
import com.galbenor.model.LanguageConfigItem;
import com.galbenor.model.greendao.Config;
import com.galbenor.utils.AndroidResourcesUtil;
import com.galbenor.utils.DynamicTranslationUtil;
import com.galbenor.utils.LocaleUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LanguageActivity extends ToolbarWithBackActivity implements AdapterView.OnItemClickListener {

    public static final int REQUEST_CODE = 2339;
    /**
     * Result code sent back after a language change; SettingsActivity recreates itself when it
     * sees it.
     */
    public static final int RESTART_CODE = 2539;

    protected ListView listItems;

    private LanguageAdapter languageAdapter;

    @Inject
    DatabaseUtil databaseUtil;
    @Inject
    DynamicTranslationUtil dynamicTranslationUtil;
    @Inject
    SettingsProvider settingsProvider;

    /**
     * Rows in display order; an index here equals the position passed to onItemClick.
     */
    private List<LanguageAdapterItemModel> locals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.language);
        getSingleComponent().inject(this);
        setUp();
    }

    private void setUp() {
        locals = new ArrayList<>();
        List<LanguageConfigItem> languageConfigItems = settingsProvider.getLanguage();
        for (LanguageConfigItem item : languageConfigItems) {
            // Each row starts as not current, and the next loop sets the flag. The flag's drawable
            // id is looked up by its resource name.
            locals.add(new LanguageAdapterItemModel(item.getName(),
                    AndroidResourcesUtil.getDrawableIdByName(this, item.getImageName()),
                    item.getLangCode(), false));
        }
        // Every row whose code equals the current language is marked. Duplicate codes would mark
        // several rows, and no match marks none.
        for (LanguageAdapterItemModel item : locals) {
            item.setCurrent(item.getLangCode().equals(LocaleUtil.getLanguage(this)));
        }

        languageAdapter = new LanguageAdapter(this, locals);
        listItems.setAdapter(languageAdapter);
        listItems.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The context returned by setLocale is passed to updateConfigName, while updatePhoneName
        // uses the activity itself.
        Context context = LocaleUtil.setLocale(this, locals.get(position).getLangCode());
        updateConfigName(context);
        updatePhoneName();
        // The result is set before finish so the caller receives it.
        setResult(RESTART_CODE);
        finish();
    }

    private void updatePhoneName() {
        dynamicTranslationUtil.translatePhones(this);
    }

    private void updateConfigName(Context context) {
        // Loads every Config row, translates the list, then writes each result back.
        List<Config> configList = databaseUtil.getSession().getConfigDao().loadAll();
        List<Config> translatedConfigs = dynamicTranslationUtil.translateConfig(configList, context);

        // Each config is saved in its own call, so if one save throws, those before it stay
        // written.
        Stream.of(translatedConfigs).forEach(config -> {
            databaseUtil.getSession().getConfigDao().save(config);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }
}
