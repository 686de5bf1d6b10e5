/*
 * Tests push handling under Robolectric by broadcasting a RECEIVE intent whose extras carry the
 * message fields. The test then runs the firebasemessaging service that the broadcast asks to
 * start, and reads the posted notifications through the NotificationManager shadow. Each test
 * first starts the app as a remembered user of company 7. A notification appears only when
 * destinatario, idAzienda and demo match that user, that company and "0". The tipo extra chooses
 * the tag, id, channel and look of what is posted.
 */
package order.maker2;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.FirebaseNotificationsService;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: the receiver starts the service, which shows the notification of the message's tipo. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    final Context ctx = RuntimeEnvironment.getApplication();
    final NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

    /** The app started with mario.rossi of company 7, not in demo mode, remembered. */
    static void startAsMario() throws Exception {
        // The first start creates the settings and main._configdir, and the positive press
        // dismisses the dialog it shows.
        new AppDriver().startApp();
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        Map s = MainTest.settings();
        // Keys "2" and "4" take the company and the user; the second startApp reads them back from
        // ConfigVenditeJet.ini.
        s.Put("2", "7");
        s.Put("4", "mario.rossi");
        File.WriteMap(main._configdir, "ConfigVenditeJet.ini", s);
        new AppDriver().startApp();
    }

    /** Sends a push with the given data (key, value, ...) and runs the service that the receiver starts. */
    void push(String... data) {
        Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Extras are read in key/value pairs, so data must have an even length; a trailing key
        // without a value throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2)
            msg.putExtra(data[i], data[i + 1]);
        ctx.sendBroadcast(msg);
        AppDriver.idle();
        // Robolectric only records the service start, so the test checks that it names
        // firebasemessaging and then creates the service and runs its startCommand by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(firebasemessaging.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(firebasemessaging.class, start).create().startCommand(0, 1);
        AppDriver.idle();
    }

    void pushFor(String user, String company, String demo, String tipo) {
        push("destinatario", user, "idAzienda", company, "demo", demo, "tipo", tipo, "title", "Ordine 12",
                "messaggio", "Consegna domani", "body", "Suona");
    }

    @Test
    public void urgentPushForTheUserIsShownHighPriority() throws Exception {
        startAsMario();
        pushFor("mario.rossi", "7", "0", "URGENTE");
        // URGENTE posts under tag "tag" with id 9 on the high-importance "default" channel, and
        // the app has subscribed to the "orderMaker" topic.
        Notification n = shadowOf(nm).getNotification("tag", 9);
        assertEquals("Ordine 12", shadowOf(n).getContentTitle().toString());
        assertEquals("Consegna domani", shadowOf(n).getContentText().toString());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("default").getImportance());
        assertTrue(FirebaseNotificationsService.FirebaseMessageWrapper.topics.contains("orderMaker"));
    }

    @Test
    public void messaggioPlaysTheShotgunAndStandardIsStyled() throws Exception {
        startAsMario();
        pushFor("mario.rossi", "7", "0", "MESSAGGIO");
        // MESSAGGIO posts under tag "" with id 3 and shows the body extra rather than messaggio.
        Notification n = shadowOf(nm).getNotification("", 3);
        assertEquals("Suona", shadowOf(n).getContentText().toString());
        // The "custom sound" channel plays a content URI of the app's provider, and the
        // shotgun.mp3 asset must already be copied whole into shared/ of the external files dir,
        // checked by comparing lengths.
        Uri sound = nm.getNotificationChannel("custom sound").getSound();
        assertEquals("content://order.maker2.provider/external/shared/shotgun.mp3", sound.toString());
        assertEquals(ctx.getAssets().openFd("shotgun.mp3").getLength(),
                new java.io.File(ctx.getExternalFilesDir(null), "shared/shotgun.mp3").length());

        pushFor("mario.rossi", "7", "0", "altro");
        // Any other tipo posts under "tag2" with id 5: messaggio becomes the title with a green
        // span from its first character, title moves to the subtext, the colour is blue, the
        // number is 1 and the notification cancels itself on tap.
        n = shadowOf(nm).getNotification("tag2", 5);
        CharSequence title = shadowOf(n).getContentTitle();
        assertEquals("Consegna domani", title.toString());
        assertEquals(Colors.Green, ((SpannableStringBuilder) title).getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("Ordine 12", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertEquals(Colors.Blue, n.color);
        assertEquals(1, n.number);
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertNotNull(n.getLargeIcon());
    }

    @Test
    public void pushForAnotherUserCompanyOrModeOrNoOneShowsNothing() throws Exception {
        startAsMario();
        // The three pushes each change one of user, company or demo mode; the last carries none of
        // them nor a tipo.
        pushFor("luigi.verdi", "7", "0", "URGENTE");
        pushFor("mario.rossi", "8", "0", "URGENTE");
        pushFor("mario.rossi", "7", "1", "URGENTE");
        push("title", "Promozione", "messaggio", "Per tutti");
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
