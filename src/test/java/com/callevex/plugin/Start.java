/*
 * Runs the app as a scripted session. It prepares the package manager, an asset pack directory and
 * the two startDemo services, launches AppActivity, then reads the script file line by line. Each
 * line is split into words, with double or single quotes grouping spaces. The first word selects a
 * user action in step, or otherwise falls through to call, which invokes a Plugin or AppActivity
 * method by reflection. After each line, idle runs the main looper and prints any new dialog,
 * started activities and new toast. Output marks input with >, return values with = and what the
 * app showed with <.
 */
package com.callevex.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The program's start: Robolectric is the Android host. It creates App, launches AppActivity, then runs a
 * script of the game's calls and the user's actions, one a line, and prints what comes back.
 * Run: mvn -B -q test -Dtest=Start [-Dscript=path]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Matches one argument: a double-quoted run, a single-quoted run (quotes dropped, spaces
     * kept), or a run of non-space characters. For example, type name "a b" gives [type, name, a
     * b].
     */
    private static final Pattern ARG = Pattern.compile("\"([^\"]*)\"|'([^']*)'|(\\S+)");

    private ActivityController<AppActivity> controller;
    /**
     * lastDialog and lastToast let idle print each dialog or toast only once, not after every
     * line.
     */
    private Dialog lastDialog;
    private android.widget.Toast lastToast;
    /**
     * The network that was active before the first "network off", so "network on" can restore it.
     */
    private android.net.NetworkInfo savedNetwork;

    @Test
    public void run() throws Exception {
        // Robolectric logs, including messages to the game, go to standard output alongside the
        // script's echo.
        ShadowLog.stream = System.out;
        // The script is start.script in the working directory unless -Dscript names another file.
        String script = System.getProperty("script", "start.script");
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("> started " + app.getClass().getName());
        // Installed before launch, so the app sees these components from its first call.
        installHostApps();
        com.ixtafen.ad.cdn.ConfigCdn.startDemo("YOUR_IXTAFEN_APP_ID");
        example.appfeedback.FeedbackServer.startDemo("YOUR_FEEDBACK_APP_KEY");
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        System.out.println("> launched " + controller.get().getClass().getName());
        idle();
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            // Blank lines and lines starting with # are skipped and not echoed.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> args = new ArrayList<>();
            Matcher m = ARG.matcher(line);
            while (m.find()) {
                // Takes whichever group matched; a bare word lands in group 3.
                args.add(m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3));
            }
            // remove(0) takes the command word, leaving only its arguments.
            step(args.remove(0), args);
            idle();
        }
        // Takes the activity through pause, stop and destroy, so lifecycle handlers run before the
        // session ends.
        controller.pause().stop().destroy();
        System.out.println("> finished");
    }

    /** A browser and the settings app, as a device has them, and the Play Store's copy of the asset pack. */
    private void installHostApps() throws Exception {
        // Registers a browser for http and https VIEW intents and a settings activity, so links
        // and settings intents resolve to an activity.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        pm.addActivityIfNotPresent(browser);
        pm.addIntentFilterForActivity(browser, web);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        IntentFilter settingsFilter = new IntentFilter(Settings.ACTION_SETTINGS);
        settingsFilter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(settings);
        pm.addIntentFilterForActivity(settings, settingsFilter);
        // Gives the app's own package a signing signature, for code that reads its signing info.
        pm.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).signatures =
                new Signature[]{new Signature("30820100")};
        // Writes a 256 KiB level1.json into target/start-pack/on_demand_pack and publishes the
        // parent directory through the playstore.assetpacks.dir system property.
        Path pack = Paths.get("target", "start-pack", "on_demand_pack");
        Files.createDirectories(pack);
        Files.write(pack.resolve("level1.json"), new byte[256 * 1024]);
        System.setProperty("playstore.assetpacks.dir", pack.getParent().toAbsolutePath().toString());
    }

    private void step(String word, List<String> args) throws Exception {
        AppActivity activity = controller.get();
        switch (word) {
            case "link":
                controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(args.get(0))));
                break;
            case "key":
                // Takes a name such as KEYCODE_BACK and sends both a down and an up event, as a
                // real press does.
                int code = KeyEvent.keyCodeFromString(args.get(0));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            case "broadcast":
                // An implicit broadcast with only the action set.
                activity.sendBroadcast(new Intent(args.get(0)));
                break;
            case "network":
                network("on".equals(args.get(0)));
                break;
            case "click":
                view(args.get(0)).performClick();
                break;
            case "type":
                ((TextView) view(args.get(0))).setText(args.get(1));
                break;
            case "sleep":
                // sleep blocks the test thread in real time so background threads can progress.
                // wait instead advances the main looper's clock and runs tasks due within that
                // span.
                Thread.sleep(Long.parseLong(args.get(0)));
                break;
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(args.get(0))));
                break;
            default:
                call(word, args);
        }
    }

    private void network(boolean on) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Saved only once, so repeated off/on lines keep restoring the original network. Off sets
        // no active network and reports onLost to each registered callback; on restores it and
        // reports onAvailable.
        if (savedNetwork == null) {
            savedNetwork = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? savedNetwork : null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (on) {
                callback.onAvailable(cm.getActiveNetwork());
            } else {
                callback.onLost(cm.getActiveNetwork());
            }
        }
    }

    private View view(String idName) {
        // Searches the latest dialog while it is showing, otherwise the activity window, resolving
        // the id name through the app's resources. A name that finds no view throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : controller.get().getWindow().getDecorView();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        View view = root.findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName);
        }
        return view;
    }

    /** A Plugin call, or else a public method of the activity, with the arguments converted to its types. */
    private void call(String name, List<String> args) throws Exception {
        // Plugin's methods are tried first, with no target object, so a name present in both
        // classes calls Plugin.
        if (!invoke(Plugin.class.getMethods(), null, name, args)
                && !invoke(AppActivity.class.getMethods(), controller.get(), name, args)) {
            throw new IllegalArgumentException("no Plugin or activity method " + name + " with " + args.size() + " arguments");
        }
    }

    private boolean invoke(Method[] methods, Object target, String name, List<String> args) throws Exception {
        for (Method method : methods) {
            // The first public method with a matching name and argument count is used; overloads
            // with the same count are not told apart by type.
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                String arg = args.get(i);
                // boolean and int parameters are parsed from the text, and any other parameter
                // gets the raw string. parseBoolean gives false for anything but "true" in any
                // case, and parseInt throws on non-numbers.
                values[i] = types[i] == boolean.class ? (Object) Boolean.parseBoolean(arg)
                        : types[i] == int.class ? (Object) Integer.parseInt(arg) : arg;
            }
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                // Non-void results are printed after =, so a null result shows as "= null".
                System.out.println("= " + result);
            }
            return true;
        }
        return false;
    }

    private void idle() {
        // Runs posted main-thread work, then reports a dialog only if it is showing and differs
        // from the last one printed. Every started activity is printed, draining the queue, and
        // the latest toast only if it is new.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
            lastDialog = dialog;
            System.out.println("< dialog " + dialog.getClass().getName());
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("< activity " + started);
        }
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            System.out.println("< toast " + ShadowToast.getTextOfLatestToast());
        }
    }
}
