package com.alnoVo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program's start under Robolectric: opens the manifest's launcher activity, or the one named by
 * -Dactivity= with extras from -Dextras=k=v,... (k:int=v for a whole number, k:base64=v for bytes), on a device with the games of -Dinstall= installed, runs the main looper until the screen settles,
 * prints the visible texts and writes a PNG screenshot to -Dshot= (README "Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** The device's installed games (the host's state) unless -Dinstall= names others: packages the stand-in's data knows. */
    private static final String INSTALLED = "com.example.games.starfleet:星际远征,com.example.games.match:消除乐园";

    @Test
    public void launch() throws Exception {
        Intent intent;
        String activity = System.getProperty("activity", "");
        if (activity.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    activity.startsWith(".") ? "com.alnoVo" + activity : activity);
        }
        if (!System.getProperty("data", "").isEmpty()) {
            // -Ddata= the intent's link, as `am start -a android.intent.action.VIEW -d` gives it.
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(System.getProperty("data")));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).endsWith(":int")) {
                intent.putExtra(pair.substring(0, eq - 4), Integer.parseInt(pair.substring(eq + 1)));
            } else if (eq > 0 && pair.substring(0, eq).endsWith(":base64")) {
                intent.putExtra(pair.substring(0, eq - 7), java.util.Base64.getDecoder().decode(pair.substring(eq + 1)));
            } else if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // The host's network, as a device on Wi-Fi reports it (Robolectric's default one has no type name),
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // and its external storage mounted, as a device's SD card is.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // -Dinstall=package:label,... installs those (game) packages, with a launcher activity, on the host.
        for (String game : System.getProperty("install", INSTALLED).split(",")) {
            if (!game.isEmpty()) {
                String[] parts = game.split(":", 2);
                installGame(parts[0], parts.length > 1 ? parts[1] : parts[0]);
            }
        }
        Intent service = null;
        if (Service.class.isAssignableFrom(Class.forName(intent.getComponent().getClassName()))) {
            // -Dactivity= names a service: it is started by its intent over the launcher's screen.
            service = intent;
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        Activity current = open(intent);
        View root = current.getWindow().getDecorView();
        String screen = settle(root);
        if (service != null) {
            startService(service);
            screen = settle(root);
        }
        // A screen that finishes as it starts (a link's trampoline) hands over to the screen it starts.
        for (Intent next = current.isFinishing() ? nextOwnActivity() : null; next != null;
                next = current.isFinishing() ? nextOwnActivity() : null) {
            current = open(next);
            root = current.getWindow().getDecorView();
            screen = settle(root);
        }
        // -Dshow= opens over the screen what the app's hosts open and nothing in the app does: an overlay page by its
        // id (as the script engine does), a game plug-in by its class (as the game's hook loads it, its channel on a
        // stand-in game socket), or a chat page's view by its class (with its int argument after ':').
        String show = System.getProperty("show", "");
        com.alnoVo.server.GameSocket game = null;
        if (show.matches("\\d+")) {
            com.alnoVo.dialog.DialogManager.getInstance().getHost().show(Integer.parseInt(show));
        } else if (!show.isEmpty()) {
            Context context = RuntimeEnvironment.getApplication();
            String[] parts = show.split(":", 2);
            Class<?> shown = Class.forName(parts[0].startsWith(".") ? "com.alnoVo" + parts[0] : parts[0]);
            View view;
            if (com.alnoVo.DanMuKu.plugin.apk.XXPluginBase.class.isAssignableFrom(shown)) {
                game = new com.alnoVo.server.GameSocket(0);
                com.alnoVo.DanMuKu.plugin.apk.XXPluginBase plugin = (com.alnoVo.DanMuKu.plugin.apk.XXPluginBase)
                        shown.getConstructor(Context.class).newInstance(context);
                plugin.init(game.port());
                Thread.sleep(500);
                view = plugin.getView(context, 1f, null);
            } else if (parts.length > 1) {
                view = (View) shown.getConstructor(Context.class, int.class).newInstance(context, Integer.parseInt(parts[1]));
            } else {
                view = (View) shown.getConstructor(Context.class).newInstance(context);
            }
            com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper.show(context, view);
        }
        if (!show.isEmpty()) {
            screen = settle(root);
        }
        // -Dtap=text;text... taps, one after the other, the view that shows each text (#name: the view of id name),
        // as a user's finger would; a screen that a tap starts is opened and taken as the screen.
        for (String text : System.getProperty("tap", "").split(";")) {
            if (text.isEmpty()) {
                continue;
            }
            System.out.println("== " + current.getClass().getName() + " ==\n" + screen + "\n-- tap " + text);
            // What the screen started before the tap (a first-run guide...) is not the tap's.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            }
            if (text.startsWith("@")) {
                // @.Name opens that screen by its intent, as a shortcut would, the app's state kept.
                Intent next = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        text.startsWith("@.") ? "com.alnoVo" + text.substring(1) : text.substring(1));
                current = open(next);
                root = current.getWindow().getDecorView();
                screen = settle(root);
                continue;
            }
            if (text.startsWith("#") && text.contains("=")) {
                // #name=text types text into the field of id name, as a keyboard would.
                String[] typed = text.substring(1).split("=", 2);
                for (View window : windows(current, root)) {
                    View field = window.findViewById(root.getResources().getIdentifier(typed[0], "id",
                            RuntimeEnvironment.getApplication().getPackageName()));
                    if (field instanceof TextView) {
                        ((TextView) field).setText(typed[1]);
                    }
                }
                continue;
            }
            // ~text presses the view long.
            boolean longPress = text.startsWith("~");
            String name = longPress ? text.substring(1) : text;
            View target = null;
            for (View window : windows(current, root)) {
                View found = name.startsWith("#") ? window.findViewById(root.getResources().getIdentifier(name.substring(1), "id",
                        RuntimeEnvironment.getApplication().getPackageName())) : find(window, name);
                target = found != null ? found : target;
            }
            if (!tap(target, longPress)) {
                System.out.println("nothing to tap shows " + text);
                break;
            }
            screen = settle(root);
            // A service of the app that the tap starts runs, as Android would run it.
            for (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); service != null;
                    service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
                if (service.getComponent() != null) {
                    startService(service);
                    screen = settle(root);
                }
            }
            Intent next = nextOwnActivity();
            if (next != null) {
                current = open(next);
                root = current.getWindow().getDecorView();
                screen = settle(root);
            }
        }
        System.out.println("== " + current.getClass().getName() + " ==");
        System.out.println(screen);
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            System.out.println("-- started " + started);
        }
        if (game != null) {
            System.out.println("-- game socket got " + game.lines());
        }
        for (android.app.Notification notification : shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("-- notification " + (notification.contentView != null
                    ? root.getResources().getResourceEntryName(notification.contentView.getLayoutId())
                    : notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    + ((notification.flags & android.app.Notification.FLAG_ONGOING_EVENT) != 0 ? " (ongoing)" : ""));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast " + ShadowToast.getTextOfLatestToast());
        }
        List<View> overlays = windows(current, root);
        overlays.remove(root);
        for (View window : overlays) {
            System.out.println("-- window\n" + String.join("\n", visibleTexts(window)));
        }
        String shot = System.getProperty("shot", "");
        if (!shot.isEmpty()) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            for (View window : overlays) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                canvas.save();
                int gravity = params.gravity;
                canvas.translate(params.x + ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL ? (root.getWidth() - window.getWidth()) / 2 : 0),
                        params.y + ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL ? (root.getHeight() - window.getHeight()) / 2 : 0));
                window.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + shot);
        }
    }

    private static ActivityController<? extends Activity> shown;

    /** Opens the screen of intent over the one shown, which is paused and stopped as Android does. */
    static Activity open(Intent intent) throws ClassNotFoundException {
        if (shown != null) {
            shown.pause().stop();
        }
        shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return shown.get();
    }

    /** The screen's root and the windows over it (its dialogs, overlays of the app's services), bottom to top. */
    static List<View> windows(Activity current, View root) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = new ArrayList<>();
        windows.add(root);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            Context owner = window.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            boolean overlay = params.type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW;
            boolean over = owner == current || params.token != null && params.token == current.getWindow().getAttributes().token;
            if (window != root && window.isShown() && (overlay || over)) {
                windows.add(window);
            }
        }
        return windows;
    }

    /** The next screen of the app that was started (others' are printed and passed over), or null. */
    static Intent nextOwnActivity() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && (next.getComponent() == null
                || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
            System.out.println("-- started " + next);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Runs the app's service of intent, as Android runs a started service. */
    static void startService(Intent intent) throws ClassNotFoundException {
        System.out.println("-- service " + intent.getComponent().getClassName());
        Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    /** The shown view whose text is text, or null. */
    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText() != null
                && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks (or presses long) view, or the clickable view or list row that holds it. */
    static boolean tap(View view, boolean longPress) {
        for (View child = view; child != null; child = child.getParent() instanceof View ? (View) child.getParent() : null) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                if (longPress) {
                    return list.getOnItemLongClickListener() != null && list.getOnItemLongClickListener()
                            .onItemLongClick(list, child, position, list.getItemIdAtPosition(position));
                }
                return list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
            if (longPress ? child.isLongClickable() : child.isClickable()) {
                return longPress ? child.performLongClick() : child.performClick();
            }
        }
        return false;
    }

    static void installGame(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(launcher, filter);
    }

    /** Runs the main looper, its clock going along, until the visible texts stay the same for a second (at most 20 s). */
    static String settle(View root) throws InterruptedException {
        String last = null;
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            String now = String.join("\n", visibleTexts(root));
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1000) {
                break;
            }
            Thread.sleep(50);
        }
        return last;
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
