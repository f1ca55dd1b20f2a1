/*
 * Drives the app from its splash activity under Robolectric and prints and saves whatever screen
 * it ends on. start builds the splash and passes it to settle, which keeps idling the main looper
 * and turning each intent the current activity starts into a newly built activity, until two
 * seconds pass with none. Each tap named in start.tap is clicked on the screen reached so far, and
 * settle runs again after it. The final screen is handed to printTexts, which walks its views
 * depth-first, and is drawn into a PNG.
 */
package com.torrivia.torrivia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.SignInActivity;
import com.torrivia.torrivia.views.SplashscreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): the stand-in server and the launcher under Robolectric. It
 * follows each screen the app opens until it settles, prints the screen reached with its visible
 * texts and saves a screenshot in target/screens/. Optional: -Dstart.signIn=phone:name fills the
 * stand-in sign-in screen when the app opens it, -Dstart.tap=id1,id2 taps views by id name, one
 * after another, each on the screen reached by then.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = settle(Robolectric.buildActivity(SplashscreenActivity.class).setup().get());
        String taps = System.getProperty("start.tap", "");
        // The empty case needs its own branch: "".split(",") gives one empty id, which would fail
        // the lookup below.
        for (String id : taps.isEmpty() ? new String[0] : taps.split(",")) {
            // Ids are resolved by name at run time, and spaces around each name are trimmed.
            // getIdentifier returns 0 for an unknown name, so findViewById gives null.
            View view = screen.findViewById(screen.getResources().getIdentifier(id.trim(), "id", screen.getPackageName()));
            if (view == null) {
                throw new AssertionError("no view " + id + " on " + screen.getClass().getSimpleName());
            }
            view.performClick();
            // Settling picks up any activity the click started. If none starts, the same screen
            // comes back after two quiet seconds.
            screen = settle(screen);
        }
        System.out.println("Screen reached: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView());
        File png = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. With the w360dp-h640dp-xhdpi qualifiers
        // (density 2) that is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Follows the screens the app opens until none opens for two seconds. */
    private static Activity settle(Activity current) throws Exception {
        // The two-second window restarts whenever an activity opens, so a chain of screens that
        // each open the next keeps this loop running.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            // Idling runs work posted to the main looper. The 20 ms sleep gives other threads time
            // to post their results before the next pass.
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult forResult = shadowOf(current).getNextStartedActivityForResult();
            Intent next = forResult != null ? forResult.intent : shadowOf(current).getNextStartedActivity();
            // An intent with no component cannot be built here and is passed over.
            if (next == null || next.getComponent() == null) {
                Thread.sleep(20);
                continue;
            }
            if (forResult != null) {
                shadowOf(current).getNextStartedActivity();
            }
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(type, next).setup().get();
            // The sign-in screen never becomes current. Its form is filled and submitted, and its
            // result is delivered back to the activity that asked for it. The split limit of 2
            // keeps colons in the name: "5550100:Ann:B" gives "5550100" and "Ann:B". A value with
            // no colon leaves the name empty.
            if (opened instanceof SignInActivity && System.getProperty("start.signIn") != null) {
                String[] account = System.getProperty("start.signIn").split(":", 2);
                View root = opened.getWindow().getDecorView();
                ((EditText) root.findViewWithTag(SignInActivity.TAG_ACCOUNT)).setText(account[0]);
                ((EditText) root.findViewWithTag(SignInActivity.TAG_NAME)).setText(account.length > 1 ? account[1] : "");
                root.findViewWithTag(SignInActivity.TAG_BUTTON).performClick();
                shadowOf(current).receiveResult(next, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
            } else {
                current = opened;
            }
            quietSince = System.currentTimeMillis();
        }
        return current;
    }

    /**
     * A view that is not VISIBLE is skipped along with its whole subtree. Non-empty texts print
     * indented by two spaces, in tree order.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
