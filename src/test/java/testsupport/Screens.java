package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.gartedor.libcommon.base.ViewManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Drives the app as the system would: starts the activities it asks for, and reads what a screen shows. */
public final class Screens {

    /** Starts the next activity the app asked for (waiting up to 30 s for it), or fails. */
    public static Activity follow() {
        Intent[] next = new Intent[1];
        Service.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen for this intent and, once it shows `text`, recreates it as a rotation does; returns how many of
     *  the fragments `tab` picks are on screen once it shows `text` again. */
    public static long tabsShownAfterRecreation(Intent intent, String text, Predicate<Fragment> tab) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Service.await(() -> texts(controller.get()).contains(text));
        controller.recreate();   // as on a rotation
        Activity screen = controller.get();
        Service.await(() -> texts(screen).contains(text));
        return ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> tab.test(f) && f.isAdded() && !f.isHidden()).count();
    }

    /** Starts a screen through the app's own launch method, called from a plain activity (as a caller screen would). */
    public static Activity launch(java.util.function.Consumer<Activity> launcher) {
        launcher.accept(Robolectric.buildActivity(Activity.class).setup().get());
        return follow();
    }

    /** Hands the result the called screen finished with back to the caller that started it for a result (its activity, or
     *  through it its fragment), as the system does when the called screen closes. */
    public static void returnResult(Activity called, Activity caller) {
        org.robolectric.shadows.ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(caller).getNextStartedActivityForResult();
        } while (request != null && !called.getComponentName().equals(request.intent.getComponent()));
        if (request == null) {
            throw new AssertionError(caller + " started no " + called + " for a result");
        }
        shadowOf(caller).receiveResult(request.intent, shadowOf(called).getResultCode(), shadowOf(called).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts of the activity, then of its dialogs, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
                if (dialog != null && dialog.isShowing()) {
                    collect(dialog.getWindow().getDecorView(), texts);
                }
            }
        }
        return texts;
    }

    /** The visible texts of one part of a screen (a fragment's or a list row's view), in screen order. */
    public static List<String> texts(View root) {
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** A view of the first showing dialog of the activity that has this id. */
    public static View dialogView(Activity activity, int id) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Clicks what shows this text, in the top dialog of the activity or else in the activity (the text's view or its
     *  nearest parent that takes clicks, as a finger on it would), or fails. */
    public static void click(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        List<View> roots = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            dialogRoots(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), roots);
        }
        roots.add(activity.getWindow().getDecorView());
        for (View root : roots) {
            View view = find(root, text);
            while (view != null && !view.hasOnClickListeners()) {
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            if (view != null) {
                view.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\" in " + texts(activity));
    }

    /** Clicks, like click, what shows this text in one window's view (a popup window's content, say), or fails. */
    public static void click(View root, String text) {
        ShadowLooper.idleMainLooper();
        View view = find(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" in " + texts(root));
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The list row (the RecyclerView item) of the activity that shows this text, to reach its other views, or fails. */
    public static View row(Activity activity, String text) {
        ShadowLooper.idleMainLooper();
        View row = findRow(activity.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no row shows \"" + text + "\" in " + texts(activity));
        }
        return row;
    }

    /** The innermost shown RecyclerView item under this view that shows the text (a search box with it is no row). */
    private static View findRow(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return view.getParent() instanceof androidx.recyclerview.widget.RecyclerView && find(view, text) != null ? view : null;
    }

    /** Clicks, like click, a button guarded against double taps (setOnNoFastClickListener drops a tap that comes within a
     *  second, real time, of the last one it let through on any guarded button): waits that second out first, as a user's
     *  next tap would come later. */
    public static void clickGuarded(Activity activity, String text) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        click(activity, text);
    }

    /** clickGuarded for a guarded button that shows no text (an icon). */
    public static void clickGuarded(View view) {
        try {
            Thread.sleep(1001);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the screen's "get code" button (tv_send_code), waits for the code the service then texts or mails to this phone
     *  or email, and types it into the screen's code field (et_code), as the user reading the message would. */
    public static void enterSentCode(Activity screen, String phoneOrEmail) {
        String before = Service.get().lastCode(phoneOrEmail);
        screen.findViewById(com.evredex.maintaincloud.R.id.tv_send_code).performClick();
        Service.await(() -> Service.get().lastCode(phoneOrEmail) != null && !Service.get().lastCode(phoneOrEmail).equals(before));
        ((TextView) screen.findViewById(com.evredex.maintaincloud.R.id.et_code)).setText(Service.get().lastCode(phoneOrEmail));
    }

    /** The windows of the showing dialog fragments, also those of fragments' own fragments, the latest first. */
    private static void dialogRoots(List<Fragment> fragments, List<View> roots) {
        for (Fragment fragment : fragments) {
            Dialog dialog = fragment instanceof DialogFragment ? ((DialogFragment) fragment).getDialog() : null;
            if (dialog != null && dialog.isShowing()) {
                roots.add(0, dialog.getWindow().getDecorView());
            }
            if (fragment.isAdded()) {
                dialogRoots(fragment.getChildFragmentManager().getFragments(), roots);
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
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

    /** Closes the app as quitting it would: destroys every activity it still counts as open (Robolectric never
     *  destroys those a test built, so their screens would still hear the app's events) and drops sticky events. */
    @SuppressWarnings("unchecked")
    public static void closeApp() {
        List<Activity> open = new ArrayList<>((List<Activity>) ReflectionHelpers.getField(ViewManager.getInstance(), "activityStack"));
        for (Activity activity : open) {
            if (activity.isDestroyed()) {
                ViewManager.getInstance().removeActivity(activity);
            } else {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
            }
        }
        EventBus.getDefault().removeAllStickyEvents();
        ShadowLooper.idleMainLooper();
    }

    /** The phone as a remote desktop needs it: storage granted, OpenGL ES 2.0, and the ANDROID_ID the app reads (Settings.System). */
    public static void remoteReadyPhone() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.content.pm.ConfigurationInfo gles2 = new android.content.pm.ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.System.ANDROID_ID, "phone-android-id");
    }

    public static String describe(Activity activity) {
        return activity.getClass().getName() + "\n  " + String.join("\n  ", texts(activity));
    }
}
