/*
 * Opens the profile screen before each test and clears the sign-in system properties after it.
 * Signing in reads the "stub.facebook" id, name and email properties; when they are set, the
 * screen fills in the name, the picture and the button label, which shown() joins into one string.
 * Other tests check that signing in with no properties changes nothing, and that a switched
 * language carries over to the next screens.
 */
package com.ixtarex.foxsports.Profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtarex.foxcore.BaseApplication;
import com.ixtarex.foxsports.AppRunner;
import com.ixtarex.foxsports.FoxSportsBaseActivity;
import com.ixtarex.foxsports.R;
import com.ixtarex.foxsports.Util.FoxSportsFacebookConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Set by openProfile before every test, so each test gets a newly opened profile screen.
     */
    private ProfileActivity profile;

    @Before
    public void openProfile() {
        FoxSportsBaseActivity.showProfilePage(AppRunner.firstScreen());
        profile = (ProfileActivity) AppRunner.next();
    }

    @After
    public void clearAccount() {
        // Clearing the properties keeps a signed-in account from carrying into the next test.
        System.clearProperty("stub.facebook.id");
        System.clearProperty("stub.facebook.name");
        System.clearProperty("stub.facebook.email");
    }

    /** The user's name, whether the picture (rather than the default one) shows, and the button's label. */
    private String shown() {
        return ((TextView) profile.findViewById(R.id.userName)).getText() + " | "
                + (profile.findViewById(R.id.userPhoto).getVisibility() == View.VISIBLE
                        && profile.findViewById(R.id.userPhotoDefault).getVisibility() == View.GONE ? "foto" : "sin foto")
                + " | " + ((Button) profile.findViewById(R.id.fblogin)).getText();
    }

    private static int pixel(ImageView image) {
        // Reads the top-left pixel, which is enough to tell the downloaded picture from the
        // placeholder.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void signInShowsNameAndPictureAndSignOutClearsThem() {
        assertEquals("No has iniciado sesión | sin foto | Iniciar sesión", shown());
        System.setProperty("stub.facebook.id", "100042");
        System.setProperty("stub.facebook.name", "Ana Pérez");
        System.setProperty("stub.facebook.email", "ana@example.com");

        profile.findViewById(R.id.fblogin).performClick();
        ImageView photo = (ImageView) profile.findViewById(R.id.userPhoto);
        // The placeholder is decoded from the same resource the screen shows before sign-in, so
        // its pixel can be compared.
        Bitmap placeholder = BitmapFactory.decodeResource(profile.getResources(), R.drawable.image_profile);
        // Waits until both the name and a picture that differs from the placeholder have appeared.
        assertTrue(AppRunner.until(() -> ((TextView) profile.findViewById(R.id.userName)).getText().toString().equals("Ana Pérez")
                && pixel(photo) != placeholder.getPixel(0, 0), 10000));
        assertEquals("Ana Pérez | foto | Cerrar sesión", shown());
        // The profile has no first name; the fields after it and the account are kept all the same.
        assertEquals("ana@example.com", FoxSportsFacebookConnect.get_fb_email(profile));
        // A signed-in account also stores an object id, so it must not be empty.
        assertFalse(FoxSportsFacebookConnect.get_fb_objectId(profile).isEmpty());

        // The same button now signs out, and the screen goes back to its signed-out text at once.
        profile.findViewById(R.id.fblogin).performClick();
        assertEquals("No has iniciado sesión | sin foto | Iniciar sesión", shown());
        // Any dialog opened around sign-out must be closed within five seconds.
        assertTrue(AppRunner.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
    }

    @Test
    public void signInWithoutAccountShowsNoUser() {
        profile.findViewById(R.id.fblogin).performClick();
        // The condition is never true, so this only lets queued work run for one second; the
        // result is ignored.
        AppRunner.until(() -> false, 1000);

        // With no account set, no dialog may stay open and the user name stays at its signed-out
        // text.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("No has iniciado sesión", ((TextView) profile.findViewById(R.id.userName)).getText().toString());
        assertNotEquals(View.VISIBLE, profile.findViewById(R.id.userPhoto).getVisibility());
    }

    @Test
    public void aSwitchedLanguageStaysForTheNextScreens() {
        BaseApplication app = (BaseApplication) profile.getApplication();
        assertEquals("es", app.getAppLanguage());

        // switchLanguages flips between "es" and "pt"; the global language is read after the next
        // screen opens, so a newly started screen must see the switch.
        app.switchLanguages();
        FoxSportsBaseActivity.showProfilePage(profile);
        AppRunner.next();
        assertEquals("pt", app.getAppLanguage());
        assertEquals("pt", FoxSportsBaseActivity.getGlobalLanguage());

        app.switchLanguages();
        FoxSportsBaseActivity.showProfilePage(profile);
        AppRunner.next();
        assertEquals("es", FoxSportsBaseActivity.getGlobalLanguage());
    }
}
