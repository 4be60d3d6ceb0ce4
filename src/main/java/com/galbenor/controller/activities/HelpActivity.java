/*
 * Shows the help screen: an entry that opens the bundled PDF manual, the installed app version,
 * and a list of support phone numbers that dial when tapped. onCreate injects dependencies, binds
 * the views through ViewHolder, has settingsProvider add a default phone and then builds the list
 * from SettingsManager. A phone tap goes through a CALL_PHONE permission check. Without that
 * permission, the permission is requested under CALL_SUPPORT_REQUEST and no call is placed.
 */
package com.galbenor.controller.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galbenor.R;
import com.galbenor.controller.SettingsProvider;
import com.galbenor.controller.adapters.SimpleTextAdapter;
import com.galbenor.core.application.AvaApplication;
import com.galbenor.core.managers.SettingsManager;
import com.galbenor.model.SupportPhone;
import com.galbenor.utils.AssetsLoader;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.component.TextViewIconComponent;
import com.galbenor.utils.component.TextViewX2Component;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class HelpActivity extends ToolbarWithBackActivity {
  /**
   * Request code attached to both CALL_PHONE permission requests below.
   */
  private static final int CALL_SUPPORT_REQUEST = 3250;
  @Inject
  protected SettingsProvider settingsProvider;
  @Inject
  protected SettingsManager settingsManager;
  @Inject
  protected PermissionUtil permissionUtil;
  private RecyclerView recyclerView;
  private ViewHolder viewHolder;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before anything below touches settingsProvider, settingsManager or
    // permissionUtil, which stay null until then.
    AvaApplication.getAvaApplication(this).getSingleComponent().inject(this);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    setTitle(R.string.help);
    // ViewHolder looks its views up in the activity, so the content view must already contain the
    // three bound ids by this point.
    viewHolder= new ViewHolder(this);
    // Each click event from the manual entry runs clickPdf.
    viewHolder.epx400pdf.getClickObservable().subscribe(this::clickPdf);
    viewHolder.version.setRightString(getVersion());
    // Called before createPhoneList reads the phone list from settingsManager.
    settingsProvider.addDefaultPhone();
    createPhoneList();
  }

  private void createPhoneList() {
    List<SupportPhone> phoneList = settingsManager.getSupportPhones();
    // Each row shows only the phone's name, taken through the lambda; the number itself is used
    // only when the row is clicked.
    SimpleTextAdapter<SupportPhone> adapter = new SimpleTextAdapter<>(phoneList, R.layout.phone_item, data -> data.getName());
    adapter.getClickSubject()
            .map(pair -> pair.second)
            .subscribe(this::phoneClick);
    viewHolder.supportPhoneList.setAdapter(adapter);
    viewHolder.supportPhoneList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
  }

  private void phoneClick(SupportPhone phone) {
    // With the permission the call starts at once; otherwise only a permission request is made,
    // and this tap places no call.
    if (permissionUtil.hasPermission(Manifest.permission.CALL_PHONE)) {
      callSupport(phone.getPhone());
    } else {
      permissionUtil.requestPermission(this, new String[]{Manifest.permission.CALL_PHONE}, CALL_SUPPORT_REQUEST);
    }
  }

  /**
   * Builds a tel: URI, so "12345" becomes tel:12345, and checks the permission again right before
   * starting ACTION_CALL; if it is missing, the request is made and nothing is started.
   */
  private void callSupport(String persPhone) {
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + persPhone));
    if (ActivityCompat.checkSelfPermission(HelpActivity.this,
            Manifest.permission.CALL_PHONE) !=
            PackageManager.PERMISSION_GRANTED) {
      permissionUtil.requestPermission(this,
              new String[]{Manifest.permission.CALL_PHONE},
              CALL_SUPPORT_REQUEST);
      return;
    }
    startActivity(intent);
  }

  /**
   * Returns the versionName of the installed package, or the unknown string resource when the
   * lookup throws.
   */
  private String getVersion() {
    String version;
    try {
      PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
      version = pInfo.versionName;
    } catch (Exception e) {
      e.printStackTrace();
      version = getString(R.string.unknown);
    }
    return version;
  }

  /**
   * The error callback only prints the stack trace, so a failed copy or URI lookup leaves the
   * screen unchanged.
   */
  private void clickPdf(Object o) {
    // The manual is copied out of the assets and handed to a PDF viewer through the FileProvider.
    new AssetsLoader(this).saveAssetLocally("pdf", "epx400.pdf")
            .map(uri -> FileProvider.getUriForFile(this, "com.galbenor.fileprovider", new File(uri.getPath())))
            .subscribe(uri -> {
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setDataAndType(uri, "application/pdf");
              // The read grant lets the receiving viewer open the content URI, which it could not
              // access otherwise.
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              startActivity(intent);
            }, throwable -> throwable.printStackTrace());
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_help;
  }


  /**
   * Its fields are filled by ButterKnife through HelpActivity$ViewHolder_ViewBinding, which
   * assigns them directly, so they cannot be private.
   */
  static class ViewHolder {
    @BindView(R.id.epx400pdf)
    TextViewIconComponent epx400pdf;
    @BindView(R.id.version)
    TextViewX2Component version;
    @BindView(R.id.support_phone_list)
    RecyclerView supportPhoneList;

    public ViewHolder(HelpActivity activity) {
      ButterKnife.bind(this, activity);
    }

    /**
     * Binds against an arbitrary view instead of the activity.
     */
    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
