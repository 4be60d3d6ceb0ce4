/*
 * Shows the event history downloaded over Bluetooth as searchable, filterable, zoomable text split
 * into pages of 1000 lines. The page list is read from bluetoothUtil; each change to the search
 * text, the filter selection or the page number makes updatePages push a PageInfo into
 * pagesPublisher. subscribePager formats the packets on a computation thread, reusing per-page
 * cached lines, and renders on the main thread only if that request still matches the current
 * state. Download-progress broadcasts update the progress bar and trigger a re-render when a new
 * page list appears. The menu exports the log to a file, and onDestroy schedules a delayed
 * START_LOG command that a later onResume cancels.
 */
package com.galbenor.controller.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.galbenor.R;
import com.galbenor.core.managers.DiagnosticsManager;
import com.galbenor.core.services.BluetoothService;
import com.galbenor.core.services.DiagnosticPacket;
import com.galbenor.core.services.HistoryParser;
import com.galbenor.core.services.IDiagnosticProvider;
import com.galbenor.model.BluetoothCommand;
import com.galbenor.utils.BluetoothUtil;
import com.galbenor.utils.DiagnosticUtil;
import com.galbenor.utils.EventsFiltersUtility;
import com.galbenor.utils.HistoryPageCacheUtil;
import com.galbenor.utils.PermissionUtil;
import com.galbenor.utils.TextFileSaveUtil;
import com.galbenor.utils.ViewUtil;
import com.galbenor.utils.component.MotionEventScrollView;
import com.galbenor.utils.formatter.EventFilter;
import com.galbenor.utils.formatter.EventFormatter;
import com.galbenor.utils.formatter.EventFormatterExt;
import com.galbenor.utils.rx.RxLocalBroadcastReceiver;
import com.galbenor.utils.rx.TimerUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.BindView;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import pl.obdafen.cpxlib.devices.DeviceType;
import pl.obdafen.cpxlib.devices.NumericFormat;
import pl.obdafen.cpxlib.utils.Logger;

public class EventLogLoginActivity extends ToolbarWithBackActivity {
    /**
     * Bundle key for a JSON array of booleans, one per entry of eventFilterList in list order.
     */
    public static final String EVENTFILTER = "EVENTFILTER";
    /**
     * Bundle key for the zero-based page index.
     */
    public static final String PAGENO = "PAGENO";
    /**
     * Request code passed with both storage permissions when onSaveClicked finds either one
     * missing.
     */
    private static final int SAVE_FILE_PERMISSION_REQUEST = 3427;
    @Inject
    protected BluetoothUtil bluetoothUtil;
    @Inject
    DiagnosticUtil diagnosticUtil;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.log)
    TextView logView;
    @BindView(R.id.motionEventScrollView)
    MotionEventScrollView motionEventScrollView;
    @BindView(R.id.progressBarLayout)
    ViewGroup progressBarLayout;
    @Inject
    protected PermissionUtil permissionUtil;
    @Inject
    ViewUtil viewUtil;
    @Inject
    protected DiagnosticsManager diagnosticsManager;
    /**
     * Last PageInfo delivered to the pager's subscriber; each new request is compared with it to
     * decide whether to clear the line cache and return to page 0.
     */
    PageInfo currentPageInfo;
    @Inject
    protected TimerUtil timerUtil;
    /**
     * Text placed on the first line of export error messages by onError.
     */
    protected String logError;
    @Inject
    HistoryPageCacheUtil historyPageCacheUtil;
    private ScaleGestureDetector.OnScaleGestureListener lister;
    private Disposable eventDownloadReciverSubscribe;
    private float scaledDensity;
    private ScaleGestureDetector mScaleDetector;
    private Consumer<MotionEvent> motionEventHandler;

    /**
     * Pinch-to-zoom handler for the log text, fed by gestureSetup with every touch event of the
     * scroll view.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // getTextSize is in pixels, so dividing by scaledDensity gives sp; e.g. 28 px at
            // density 2 with factor 1.5 gives 42 / 2 = 21 sp, then clamped to the range 8 to 36.
            float size = (logView.getTextSize() * detector.getScaleFactor()) / scaledDensity;
            float max = Math.max(minTextSize, Math.min(size, maxTextSize));
            logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, max);
            return true;
        }
    }

    /**
     * The list object returned by bluetoothUtil.getPages(); the broadcast handler compares it by
     * identity to detect a new download.
     */
    List<HistoryParser.HistoryPage> pages = null;
    /**
     * Zero-based page index; set by the prev/next buttons and the restored state, and reset to 0
     * from the pager's computation thread when the filters change.
     */
    int pageNo = 0;
    /**
     * Page count of the last rendered result; onNextClick uses it as the upper bound.
     */
    private int parts;
    /**
     * Current search text; null until the search view first reports a query.
     */
    String filterText = null;
    /**
     * Snapshot of pages taken in updatePages and read by the pager's formatting step.
     */
    private List<HistoryParser.HistoryPage> filterPages;
    private List<EventFilter> eventFilterList;
    private Disposable scrollSubscription;
    private int minTextSize = 8;
    private int maxTextSize = 36;
    /**
     * -1 after a next click, +1 after a prev click, 0 otherwise; the scroll subscription uses it
     * to choose the scroll direction and then resets it.
     */
    private int isMovePrev = 0;
    private String lastHash = "";
    /**
     * Carries isMovePrev from a finished render to subscribeScroll.
     */
    private PublishSubject<Integer> publishSubjectIsMovePrev = PublishSubject.create();
    /**
     * Holds the latest page request, so a new subscription made in onResume or after a pager error
     * gets it replayed at once.
     */
    private BehaviorSubject<PageInfo> pagesPublisher = BehaviorSubject.create();
    private TextView title;
    private ProgressDialog dialog = null;
    /**
     * Download percent from the last broadcast; the title shows it only when it is strictly
     * between 0 and 100.
     */
    private int textProcentProgress = 0;
    private ProgressBar progressBar;
    private String pageInfoString = "";

    IDiagnosticProvider mIDiagnosticProvider;
    /**
     * Keeps the bound provider while BluetoothService is connected and clears it on disconnect.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder iservice) {
            mIDiagnosticProvider = IDiagnosticProvider.Stub.asInterface(iservice);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            Logger.e("AVA", "Service has unexpectedly disconnected");
            mIDiagnosticProvider = null;
        }
    };

    /**
     * Pager subscription; disposed in onPause and rebuilt by subscribePager in onResume or after
     * an error.
     */
    private Disposable subscribe;

    /**
     * Uses the numeric format of the device type whose id the status model reports; an id that
     * maps to no type falls back to NumericFormat.NORMAL.
     */
    private static void updateEventFormatterNumberFormat(EventFormatter formatter, DiagnosticsManager mgr) {
        DeviceType deviceType = DeviceType.getDeviceTypeByID(mgr.getStatusModel().getDeviceTypeInt());
        NumericFormat format = deviceType == null ? NumericFormat.NORMAL : deviceType.getNumericFormat();
        formatter.setNumericFormat(format);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialises only the selection flags; e.g. three filters with the second off become
        // [true,false,true].
        String t = new Gson().toJson(
                Stream.of(eventFilterList)
                        .map(EventFilter::isSelected)
                        .toList(),
                new TypeToken<List<Boolean>>() {
                }.getType()
        );
        outState.putString(EVENTFILTER, t);
        outState.putInt(PAGENO, pageNo);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // An empty string means nothing was saved, so the filters and pages are left as they are.
        String t = savedInstanceState.getString(EVENTFILTER, "");
        pageNo = savedInstanceState.getInt(PAGENO, pageNo);
        Gson gson = new Gson();
        if (!t.isEmpty()) {
            // Flag i is applied to eventFilterList.get(i), so the list built in onCreate must have
            // at least as many entries as were saved.
            Stream.of((List<Boolean>) gson.fromJson(t, new TypeToken<List<Boolean>>() {
            }.getType()))
                    .forEachIndexed((i, e) -> {
                        eventFilterList.get(i).setSelected(e);
                    });
            // Re-render with the restored page and filters, with the spinner shown until the pager
            // delivers.
            if (bluetoothUtil.getPages() != null) {
                pages = bluetoothUtil.getPages();
                showProgressBar(true);
                updatePages();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Injection must come before gestureSetup and the bluetoothUtil reads below.
        getSingleComponent().inject(this);
        setTitle(R.string.events);


        gestureSetup();

        // The device type last used picks which set of event filters is built.
        DeviceType lastDeviceType = DeviceType.getDeviceTypeByName(bluetoothUtil.getLastDeviceType());
        // The filter list is built only when none exists yet.
        if (eventFilterList == null) {
            eventFilterList = EventsFiltersUtility.createEventsFiltersUtility(lastDeviceType).getEventFiltersList();
        }
        progressBar = findViewById(R.id.progress);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        title = findViewById(R.id.title);
        title.setText("");

        Intent intent = new Intent(this, BluetoothService.class);
        // The action carries the provider interface name, used when binding to the service.
        intent.setAction(IDiagnosticProvider.class.getName());

        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);


        // Pages already downloaded are shown at once rather than waiting for the next progress
        // broadcast.
        if (bluetoothUtil.getPages() != null) {
            pages = bluetoothUtil.getPages();
            updatePages();
        }
        // Submitting re-renders with the spinner; typing only stores the text, except that a blank
        // query re-renders at once so clearing the box restores the unfiltered view.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                EventLogLoginActivity.this.filterText = query;
                showProgressBar(true);
                updatePages();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                EventLogLoginActivity.this.filterText = query;
                if (query.trim().isEmpty()) {
                    EventLogLoginActivity.this.filterText = query;
                    updatePages();
                }
                return false;
            }
        });
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("A.UI", "q=" + searchView.getQuery());
                EventLogLoginActivity.this.filterText = searchView.getQuery().toString();
                showProgressBar(true);
                updatePages();
            }
        });
        // Keeps the display awake while the log is shown and downloads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        scrollSubscription = subscribeScroll();
    }

    @NonNull
    private Disposable subscribeScroll() {
        return publishSubjectIsMovePrev
                .filter(i -> i != 0)
                .delay(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(i -> i != 0)
                .map(i -> isMovePrev > 0 ? View.FOCUS_DOWN : View.FOCUS_UP)
                .subscribe(direction -> {
                    motionEventScrollView.fullScroll(direction);
                    isMovePrev = 0;
                });
    }

    private void gestureSetup() {
        lister = new ScaleListener();
        mScaleDetector = new ScaleGestureDetector(this, lister);
        // Forwards every touch event seen by the scroll view to the scale detector, which drives
        // ScaleListener.
        motionEventHandler = new Consumer<MotionEvent>() {
            @Override
            public void accept(MotionEvent ev) throws Exception {
                EventLogLoginActivity.this.mScaleDetector.onTouchEvent(ev);
            }
        };
        motionEventScrollView.setMotionEventHandler(motionEventHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before the activity goes away so the connection does not outlive it.
        if (mConnection != null) {
            unbindService(mConnection);
        }

        // After 5 s the application context sends START_LOG to BluetoothService; an onResume of
        // this screen before then cancels the timer by the same key.
        timerUtil.createTimer("EventLogActivity", 5000L, aLong -> {
            Logger.d(this, () -> "EventLogActivity ");
            // create command: start log download
            Intent intent = new Intent(getApplicationContext(), BluetoothService.class);
            intent.putExtra("Command", BluetoothCommand.START_LOG.ordinal());
            getApplicationContext().startService(intent);
        });
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels the START_LOG timer scheduled by an earlier onDestroy.
        timerUtil.cancel("EventLogActivity");

        // The old broadcast subscription is disposed first so two never update the views together.
        if (eventDownloadReciverSubscribe != null && !eventDownloadReciverSubscribe.isDisposed())
            eventDownloadReciverSubscribe.dispose();
        eventDownloadReciverSubscribe = RxLocalBroadcastReceiver
                .create(this, new IntentFilter("EventDownloadBT"))
                .sample(500, TimeUnit.MILLISECONDS)
                .subscribe(intent -> {
                    // -1 means the extra is absent, so the bar is left alone.
                    int progress = intent.getIntExtra("Progress", -1);
                    int progressMax = intent.getIntExtra("ProgressMax", -1);
                    if (progress >= 0) {
                        progressBar.setIndeterminate(false);
                        progressBar.setMax(progressMax);
                        progressBar.setProgress(progress);
                        // Rounded up; e.g. 37 of 120 gives ceil(30.83) = 31 percent.
                        textProcentProgress = (int) Math.ceil(((double) progress / (double) progressMax) * 100.0);
                        Logger.d("SNAP", "progress: " + progress + "/" + progressMax);
                    }
                    Logger.d("SNAP", "Got message: " + intent);
                    List<HistoryParser.HistoryPage> hpc = bluetoothUtil.getPages();
                    // Re-renders only when getPages returns a different list object from the one
                    // held.
                    if (hpc != pages) {
                        pages = hpc;
                        updatePages();
                    }
                });

        // hide() keeps the subscriber from casting the stream back to the subject; the
        // BehaviorSubject replays the latest request on subscription.
        subscribePager(pagesPublisher.hide());

        if (scrollSubscription != null && !scrollSubscription.isDisposed())
            scrollSubscription.dispose();
        scrollSubscription = subscribeScroll();

        if (bluetoothUtil.getPages() != null) {
            pages = bluetoothUtil.getPages();
            updatePages();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // These three subscriptions are rebuilt in onResume, so pause and resume stay paired.
        eventDownloadReciverSubscribe.dispose();
        subscribe.dispose();
        scrollSubscription.dispose();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.log_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Save starts the export, and the item still goes on to the base class handling.
        if (id == R.id.action_save) {
            onSaveClicked();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Exports only when both storage permissions are granted, otherwise asks for them. The export
     * stream emits (stage, percent) pairs on the main thread: GENERATE and SAVE show the progress
     * dialog if hidden, FINISH hides it and shows the success message, and completion hides it and
     * drops the reference.
     */
    private void onSaveClicked() {
        if (permissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                permissionUtil.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            TextFileSaveUtil util = new TextFileSaveUtil(this, bluetoothUtil);
            dialog = new ProgressDialog(this);
            dialog.setMessage(getString(R.string.generate_export));
            dialog.setIndeterminate(true);
            dialog.setCanceledOnTouchOutside(false);
            util.dialogForExportFile()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            progress -> {
                                TextFileSaveUtil.SaveProgressStage stage = progress.first;
                                Integer percents = progress.second;
                                switch (stage) {
                                    case GENERATE:
                                        if (dialog != null && !dialog.isShowing())
                                            dialog.show();
                                        break;
                                    case SAVE:
                                        if (dialog != null && !dialog.isShowing())
                                            dialog.show();
                                        break;
                                    case FINISH:
                                        if (dialog != null && dialog.isShowing())
                                            dialog.dismiss();
                                        onSaveComplete();
                                        break;
                                }
                            },
                            error -> {
                                onError(logError, error);
                            },
                            () -> {
                                if (dialog != null && dialog.isShowing())
                                    dialog.dismiss();
                                dialog = null;
                            }
                    );


        } else {
            permissionUtil.requestPermission(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    SAVE_FILE_PERMISSION_REQUEST);
        }
    }

    /**
     * Formats all pages to plain text on an AsyncTask and saves it through TextFileSaveUtil. The
     * pages are passed as a new array, so sorting it leaves the shared list order untouched.
     * Progress per page is integer percent, e.g. 3 pages give 33, 66, 100.
     * Html.fromHtml(...).toString() strips the markup before saving.
     */
    private void saveLogs() {
        dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.generate_export));
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);

        new AsyncTask<HistoryParser.HistoryPage, Integer, String>() {

            protected void onPreExecute() {
                super.onPreExecute();
                if (dialog != null)
                    dialog.show();
            }

            @Override
            protected String doInBackground(HistoryParser.HistoryPage... pages) {
                // sort pages
                Arrays.sort(pages);
                EventFormatter formatter = new EventFormatter(EventLogLoginActivity.this);
                updateEventFormatterNumberFormat(formatter, diagnosticsManager);

                int nPages = 0;
                for (HistoryParser.HistoryPage page : pages) {
                    for (DiagnosticPacket diagnosticsPacket : page.getPackets()) {
                        formatter.append(diagnosticsPacket);
                    }
                    nPages++;
                    publishProgress(nPages * 100 / pages.length);
                }
                return Html.fromHtml(formatter.html()).toString();
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                if (dialog != null)
                    dialog.dismiss();
                dialog = null;
                TextFileSaveUtil util = new TextFileSaveUtil(EventLogLoginActivity.this, bluetoothUtil);
                util.saveTextFile(s)
                        .subscribe(v -> onSaveComplete(),
                                err -> onError(logError, err));

            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (dialog != null)
                    dialog.dismiss();
                dialog = null;
            }
        }.execute(pages.toArray(new HistoryParser.HistoryPage[0]));

    }

    /**
     * String.valueOf turns a null message into the text "null" instead of throwing.
     */
    private void onError(String titlePrefix, Throwable err) {
        showSnackMessage(titlePrefix + "\n" + String.valueOf(err.getMessage()));
    }


    @Override
    public void onBackPressed() {
        // Leaves only when the dialog returns the exit string id; cancel or any other choice keeps
        // the screen.
        viewUtil.createOptionDialog(this, R.string.are_you_sure_exit_history, R.string.exit, R.string.cancel)
                .map(i -> i == R.string.exit)
                .filter(b -> b == Boolean.TRUE)
                .subscribe(x -> super.onBackPressed());
    }

    /**
     * Returns true as soon as any filter is deselected, false when all are selected or the list is
     * empty.
     */
    private boolean showAllPage() {
        for (EventFilter eventFilter : eventFilterList) {
            if (!eventFilter.isSelected()) return true;
        }
        return false;
    }

    private void onSaveComplete() {
        showSnackMessage(R.string.logs_save_success);
    }


    /**
     * With no pages the view and title are cleared and nothing is published; otherwise the pages
     * are snapshotted and a request with the current page, search text and filter list goes to the
     * pager.
     */
    private void updatePages() {
        if (pages == null) {
            title.setText("");
            logView.setText("");
            return;
        }
        filterPages = pages;

        PageInfo pageInfo = new PageInfo(pageNo, filterText, eventFilterList);
        pagesPublisher.onNext(pageInfo);
    }

    /**
     * Appends one letter per filter, e.g. selected, deselected, selected gives "TFT"; any earlier
     * builder content stays in front.
     */
    private String eventFilterToString(List<EventFilter> eventFilterList, StringBuilder stringBuilder) {
        for (EventFilter eventFilter : eventFilterList) {
            stringBuilder.append(eventFilter.isSelected() ? "T" : "F");
        }
        return stringBuilder.toString();
    }

    /**
     * Formatting and slicing run on the computation thread and rendering on the main thread.
     * BackpressureStrategy.LATEST drops requests that arrive while one is being formatted, keeping
     * only the newest. Any existing subscription is disposed first so only one pager runs.
     */
    private Disposable subscribePager(Observable<PageInfo> observable) {
        if (subscribe != null && !subscribe.isDisposed())
            subscribe.dispose();

        subscribe = observable
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(Schedulers.computation())
                .map(newData -> {
                    // A new formatter per request, because it keeps state from packet to packet
                    // until flush.
                    EventFormatterExt eventFormatter = new EventFormatterExt(this);
                    updateEventFormatterNumberFormat(eventFormatter, diagnosticsManager);

                    // The request is refreshed with the activity's filter list and search text as
                    // they are now, not as they were when it was published.
                    newData.setFilterList(eventFilterList);
                    newData.setFilterText(filterText);
                    eventFormatter.setFilter(newData.filterText);
                    eventFormatter.setEventFilter(eventFilterList);
                    newData.setFilterList(eventFilterList);

                    List<HistoryParser.HistoryPage> fpages = filterPages;
                    List<String> list = new ArrayList<String>();
                    // Cached lines were formatted under the previous filters, so the cache is
                    // cleared whenever the search text or filter selection differs from the last
                    // rendered request.
                    if (currentPageInfo == null || !currentPageInfo.isTheSamePageContent(newData)) {
                        historyPageCacheUtil.clear();
                    }
                    for (HistoryParser.HistoryPage page : fpages) {
                        // A cached page reuses its lines; otherwise its entry is reset and each
                        // packet's lines are both added to the output and cached under that page.
                        if (historyPageCacheUtil.hasCache(page)) {
                            List<String> cache = historyPageCacheUtil.getCache(page);
                            list.addAll(cache);
                        } else {
                            historyPageCacheUtil.clean(page);
                            for (DiagnosticPacket diagnosticsPacket : page.getPackets()) {
                                List<String> log = eventFormatter.appendToLog(diagnosticsPacket);
                                list.addAll(log);
                                historyPageCacheUtil.add(page, log);

                            }
                        }
                    }
                    // The newest packet is still held by the formatter; its line goes with the last
                    // page (pages only come at the end, so that page was formatted in this pass).
                    List<String> rest = eventFormatter.flush();
                    if (!rest.isEmpty()) {
                        list.addAll(rest);
                        historyPageCacheUtil.add(fpages.get(fpages.size() - 1), rest);
                    }
                    newData.pages = list;
                    return newData;
                })
                .map(newData -> {
                    // Changed filters mean a different line list, so the view returns to page 0,
                    // updating both the request and the field.
                    if (currentPageInfo != null && !currentPageInfo.isTheSamePageContent(newData))
                        newData.setPageNo(pageNo = 0);
                    newData.update();
                    String content = newData.getViewPartsString();
                    // HTML is parsed here to keep that work off the main thread.
                    Spanned logText = Html.fromHtml(content);
                    return new Pair<>(newData, logText);
                })
                .delay(0, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(pageChunk -> {
                    PageInfo pageInfo = pageChunk.first;
                    // A result is drawn only if it still matches the current page, search text
                    // (the same String object) and filter letters; a stale one is skipped but
                    // still becomes currentPageInfo.
                    if (pageInfo.isActual(pageNo, filterText, eventFilterList)) {
                        logView.setText(pageChunk.second);
                        parts = pageInfo.getParts();
                        // Shown one-based, e.g. index 1 of 5 pages reads as page 2 of 5, followed
                        // by any download percent.
                        pageInfoString = getString(
                                R.string.page,
                                pageInfo.getPageNo() + 1,
                                parts);
                        title.setText(pageInfoString + getTextProgress());
                        // A pending prev/next scroll is sent only after the new text is set.
                        if (isMovePrev != 0)
                            publishSubjectIsMovePrev.onNext(isMovePrev);
                        showProgressBar(false);
                    }
                    currentPageInfo = pageInfo;
                }, err -> {
                    Logger.e(this, "Pager error", err);
                    showProgressBar(false);
                    // Resubscribes to the subject, which replays the latest request, so the pager
                    // keeps running after a failure unless the screen is closing.
                    if (!isFinishing())
                        subscribePager(pagesPublisher);
                }, () -> {
                    Logger.d(this, "completed");
                    showProgressBar(false);
                });
        return subscribe;
    }

    private String getTextProgress() {
        // E.g. 31 gives a space, the Downloaded string, a space and "31%"; 0 and 100 give an empty
        // string.
        if (textProcentProgress != 0 && textProcentProgress != 100) {
            return " " + getString(R.string.Downloaded) + " " + textProcentProgress + "%";
        } else
            return "";
    }

    private void showProgressBar(boolean show) {
        progressBarLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A page request that also carries its result: pages holds every formatted line, and update()
     * turns pageNo into the bounds of one view page.
     */
    private static class PageInfo {

        /**
         * Lines per view page.
         */
        private int pageSize = 1000;
        private int parts, pageStart, pageEnd;

        private List<String> pages;
        private int pageNo;
        private String filterText;
        private List<EventFilter> filterList;

        public PageInfo(int _pageNo, String _filterText, List<EventFilter> _filterList) {
            pageNo = _pageNo;
            filterText = _filterText;
            filterList = _filterList;
        }

        public int getParts() {
            return parts;
        }

        public void setParts(int parts) {
            this.parts = parts;
        }

        public int getPageStart() {
            return pageStart;
        }

        public void setPageStart(int pageStart) {
            this.pageStart = pageStart;
        }

        public int getPageEnd() {
            return pageEnd;
        }

        public void setPageEnd(int pageEnd) {
            this.pageEnd = pageEnd;
        }

        public List<String> getPages() {
            return pages;
        }

        public void setPages(List<String> pages) {
            this.pages = pages;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public String getFilterText() {
            return filterText;
        }

        public void setFilterText(String filterText) {
            this.filterText = filterText;
        }

        public List<EventFilter> getFilterList() {
            return filterList;
        }

        public void setFilterList(List<EventFilter> filterList) {
            this.filterList = filterList;
        }

        /**
         * Example: 2500 lines give parts = (2500 + 999) / 1000 = 3, a pageNo of 5 is clamped to 2,
         * and the bounds are 2000 to 2500. No lines still gives one part with bounds 0 to 0, so an
         * empty page is shown.
         */
        public void update() {
            int size = pages.size();
            parts = (size + pageSize - 1) / pageSize;
            if (parts == 0) parts = 1;
            if (pageNo >= parts) pageNo = parts - 1;
            pageStart = (pageNo * pageSize);
            if (pageStart > size) pageStart = size;
            pageEnd = (pageStart + pageSize);
            if (pageEnd > size) pageEnd = size;
        }

        /**
         * Compares the page number and the search text by reference only, without the filter
         * selection.
         */
        public boolean isActual(int _pageNo, String _filterText) {
            String tf = eventFilterToString(filterList);
            return this.pageNo == _pageNo && this.filterText == _filterText;
        }

        /**
         * Also requires the same letter string for both filter lists, so toggling any filter makes
         * older results stale.
         */
        public boolean isActual(int _pageNo, String _filterText, List<EventFilter> _filterList) {
            String tf = eventFilterToString(filterList);
            return this.pageNo == _pageNo && this.filterText == _filterText &&
                    tf.equalsIgnoreCase(eventFilterToString(_filterList));
        }

        private String eventFilterToString(List<EventFilter> eventFilterList) {
            StringBuilder stringBuilder = new StringBuilder();
            for (EventFilter eventFilter : eventFilterList) {
                stringBuilder.append(eventFilter.isSelected() ? "T" : "F");
            }
            return stringBuilder.toString();
        }

        /**
         * The page number is ignored; TextUtils.equals treats two null texts as equal.
         */
        public boolean isTheSamePageContent(PageInfo data) {
            return TextUtils.equals(data.filterText, this.filterText) &&
                    eventFilterToString(data.filterList)
                            .equalsIgnoreCase(eventFilterToString(this.filterList));
        }

        /**
         * Lines from pageStart up to pageEnd are joined without separators; update() must run
         * first to set the bounds.
         */
        public String getViewPartsString() {
            StringBuilder sb = new StringBuilder();
            List<String> strings = pages.subList(pageStart, pageEnd);
            for (String s : strings) {
                sb.append(s);
            }
            return sb.toString();
        }
    }


    protected void onNextClick(View view) {
        // Moves on only while a further page exists; the render then scrolls to the top.
        if ((pageNo + 1) < parts) {
            pageNo++;
            isMovePrev = -1;
            showProgressBar(true);
            updatePages();
        }
    }

    protected void onPresFilter(View view) {
        // The dialog gets the current text size in sp, truncated, and the allowed range.
        viewUtil.createEventFilterDialog(this, eventFilterList, (int) (logView.getTextSize() / scaledDensity),
                minTextSize, maxTextSize)
                .subscribe(
                        v -> {
                            // The chosen list replaces the old one, so the next render sees a
                            // different selection and returns to page 0.
                            eventFilterList = v.getEventFilterList();

                            int res = Math.max(minTextSize, Math.min(v.getTextSize(), maxTextSize));
                            logView.setTextSize(TypedValue.COMPLEX_UNIT_SP, res);

                            showProgressBar(true);
                            updatePages();
                        }
                );
    }

    protected void onPrevClick(View view) {
        // Moves back only from page 1 or later; the render then scrolls to the bottom of the
        // earlier page.
        if (pageNo > 0) {
            pageNo--;
            isMovePrev = +1;
            showProgressBar(true);
            updatePages();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_log;

    }

}
