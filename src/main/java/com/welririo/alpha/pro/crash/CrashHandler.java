/*
 * Installs a process-wide uncaught exception handler that turns a crash into a plain-text report,
 * saves it to a file and shows it in a full-screen activity where the user can copy it or restart
 * the app. Crashes are caught only after install or installHandler has run; the anonymous handler
 * keeps the application and directory passed in. handleCrash builds the report from device and
 * package data plus the stack trace, writes it with writeFile, starts CrashActivity with the
 * report as the "crashInfo" extra and then kills the process. If that path throws, or the activity
 * cannot be found, the handler that was default when this class loaded receives the original
 * exception.
 */
package com.welririo.alpha.pro.crash;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.welririo.alpha.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class CrashHandler {

    /**
     * Read once, when the class is initialized, so it holds the handler that was default before
     * installHandler replaced it; both failure paths below fall back to it.
     */
    public static final Thread.UncaughtExceptionHandler defaultHandler =
            Thread.getDefaultUncaughtExceptionHandler();

    public static void install(Application application) {
        // A null directory makes handleCrash use a "crash" folder under the app's external files
        // directory.
        CrashHandler.installHandler(application, null);
    }

    /**
     * A non-empty crashDir is used as the report folder as given, while null or empty selects the
     * default folder; each call replaces the process default handler.
     */
    public static void installHandler(Application application, String crashDir) {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            // Creates any missing parent folders and the file, then writes the whole text;
            // FileOutputStream opens without append, so an existing file of the same name is
            // overwritten.
            public final void writeFile(File file, String text) throws IOException {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();

                FileOutputStream fileOutputStream = new FileOutputStream(file);

                // The stream is closed even when the write fails.
                try {
                    fileOutputStream.write(text.getBytes());
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                // Any throwable raised while building, saving or showing the report is caught
                // here, so the crash still reaches the previous handler instead of being
                // swallowed.
                try {
                    handleCrash(thread, throwable);
                } catch (Throwable t) {
                    t.printStackTrace();
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(thread, throwable);
                    }
                }
            }

            public final void handleCrash(Thread t, Throwable e) {
                // The timestamp has one-second resolution and is used in both the report and the
                // file name, so two crashes within the same second map to one file and the later
                // one overwrites the earlier.
                String timestamp =
                        new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss").format(new Date());

                File file = new File(
                        TextUtils.isEmpty(crashDir) ? new File(application.getExternalFilesDir(null), "crash") : new File(crashDir),
                        "crash_" + timestamp + ".txt");

                String versionName = "unknown";
                long versionCode = 0;

                try {
                    PackageManager packageManager = application.getPackageManager();

                    PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);

                    versionName = packageInfo.versionName;

                    // getLongVersionCode exists from API 28 (P); older releases expose only the
                    // int versionCode field.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        versionCode = packageInfo.getLongVersionCode();
                    } else {
                        versionCode = packageInfo.versionCode;
                    }
                } catch (PackageManager.NameNotFoundException ex) {
                    // Ignore; the version name stays "unknown" and the version code 0.
                }

                StringWriter stackTraceWriter = new StringWriter();

                PrintWriter printWriter = new PrintWriter(stackTraceWriter);

                // The stack trace is rendered into memory so it can be appended after the report
                // header.
                e.printStackTrace(printWriter);

                String stackTrace = stackTraceWriter.toString();

                printWriter.close();


                // A header block, then a blank line, then the full stack trace; this same string
                // is saved to the file and passed to the activity.
                String crashReport = "************* 软件发生错误 ****************" + "\n" +
                        "Time Of Crash      : " + timestamp + "\n" +
                        "Device Manufacturer: " + Build.MANUFACTURER + "\n" +
                        "Device Model       : " + Build.MODEL + "\n" +
                        "Android Version    : " + Build.VERSION.RELEASE + "\n" +
                        "Android SDK        : " + Build.VERSION.SDK_INT + "\n" +
                        "App VersionName    : " + versionName + "\n" +
                        "App VersionCode    : " + versionCode + "\n" +
                        "可点击右上角复制按钮复制，并提交给开发者" + "\n" +
                        "QQ：100000000" + "\n" +
                        "************* 软件发生错误 ****************" + "\n\n" +
                        stackTrace;

                try {
                    writeFile(file, crashReport);
                } catch (IOException ex) {
                    // Saving the report file is best-effort.
                }

                // NEW_TASK is required because the start comes from the Application context, and
                // CLEAR_TASK drops the crashed activity stack so the crash screen stands alone.
                Intent intent = new Intent(application, CrashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("crashInfo", crashReport);
                try {
                    application.startActivity(intent);
                    // The process is killed right after the start request, so CrashActivity comes
                    // up in a fresh process and gets the report only through the intent extra.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                    if (defaultHandler != null) {
                        defaultHandler.uncaughtException(t, e);
                    }
                }


            }
        });
    }

    /**
     * Crash screen built entirely in code, without a layout file: the report sits in a selectable
     * TextView that scrolls both ways, the options menu offers copy, and back restarts the app.
     */
    public static final class CrashActivity extends Activity implements MenuItem.OnMenuItemClickListener {

        /**
         * Report text from the "crashInfo" extra; it is null when the activity is opened without
         * that extra, and the text view then shows nothing.
         */
        public String crashInfo;

        public final int dpToPx(float dp) {
            // Uses the system display density and rounds to the nearest pixel by adding 0.5 before
            // truncating; for example, 3 dp at density 2.5 gives 7.5 + 0.5 = 8.
            return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }

        public final void restartApp() {
            // The launch intent is null when the package has no launcher activity; in that case
            // the app only closes.
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
            // Killing the process after finish means a relaunched app starts in a clean process
            // rather than reusing the crashed one.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        @Override
        public void onBackPressed() {
            // Back never returns to the crashed stack; it relaunches the app.
            restartApp();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setTheme(android.R.style.Theme_Material_Light);

            crashInfo = getIntent().getStringExtra("crashInfo");

            ScrollView scrollView = new ScrollView(this);
            scrollView.setFillViewport(true);

            // Wrapping the text in a horizontal scroller lets long stack-trace lines scroll
            // sideways instead of wrapping.
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
            TextView textView = new TextView(this);

            int padding = dpToPx(16);
            textView.setPadding(padding, padding, padding, padding);

            textView.setText(crashInfo);
            textView.setTextIsSelectable(true);

            int textColor = getColor(R.color.black);
            textView.setTextColor(textColor);

            horizontalScrollView.addView(textView);

            scrollView.addView(horizontalScrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            setContentView(scrollView);

            Toast.makeText(this, "软件崩溃了，可长按文字复制并发送到开发者QQ进行提交",
                    Toast.LENGTH_LONG).show();

        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            // Uses the platform copy ID and label; onMenuItemClick matches on the same
            // android.R.id.copy.
            MenuItem copyItem = menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy);
            copyItem.setOnMenuItemClickListener(this).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return true;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {

            if (item.getItemId() == android.R.id.copy) {
                ClipboardManager clipboardManager = (ClipboardManager)
                        getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full report, with the package name as the clip label.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(getPackageName(), crashInfo));
            }

            return false;
        }


    }

}
