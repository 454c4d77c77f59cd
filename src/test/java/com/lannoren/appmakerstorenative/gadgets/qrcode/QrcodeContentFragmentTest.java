/*
 * Opens QrcodeContentFragment inside a GadgetActivity for qr_code_item rows, taken from the sample
 * data or inserted by insert under parent 30. It checks the text, the description and the action
 * button that each item type shows, and the intents and toasts that the button and the share menu
 * produce. open starts the activity through GadgetActivity.start from a plain host activity and
 * builds the intent that was started, so the fragment reads its row the way the app would.
 */
package com.lannoren.appmakerstorenative.gadgets.qrcode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.SubMenu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lannoren.appmakerstorenative.GadgetActivity;
import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.TestHost;
import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.utils.GadgetParamBundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrcodeContentFragmentTest {

    private Activity host;

    @Before
    public void setUp() {
        TestHost.loadSampleData();
        host = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void urlItemShowsTitleLinkDescriptionAndSharesItsWebLink() {
        // An app that takes shared text.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new android.content.pm.ActivityInfo();
        app.activityInfo.packageName = "mail.example";
        app.activityInfo.name = "mail.example.Share";
        // Registering it makes this the one app the package manager resolves for plain-text sends,
        // so the share submenu lists it as item 0.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(send, app);
        // Row 1 of the sample data is a url item.
        Activity screen = open(1);
        assertEquals("Visit our shop", screen.getTitle().toString());
        assertEquals("http://shop.example", text(screen));
        assertEquals("<p>Scan the code to open the shop.</p>", shadowOf((WebView)
                screen.findViewById(R.id.htmlTextViewQrCodeContentFragment)).getLastLoadDataWithBaseURL().data);
        Button button = button(screen);
        assertEquals(screen.getString(R.string.go_site), button.getText().toString());
        // The button opens the item's URL with ACTION_VIEW.
        button.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://shop.example", view.getDataString());

        // A person picks an app from the share item's menu; that app gets the link.
        Menu menu = ((Toolbar) screen.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        menu.performIdentifierAction(R.id.menu_item_share, 0);
        SubMenu apps = menu.findItem(R.id.menu_item_share).getSubMenu();
        // The shared text is a web link built for the item, which differs from the URL the screen
        // shows.
        apps.performIdentifierAction(apps.getItem(0).getItemId(), 0);
        assertEquals("http://appstore.example/appm/demo-app#qrcode-1",
                shadowOf(screen).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailWithoutMailAppShowsToast() {
        Activity screen = open(insert("email", "email", "shop@example.com"));
        assertEquals("shop@example.com", text(screen));
        Button button = button(screen);
        assertEquals(screen.getString(R.string.send_mail), button.getText().toString());
        // With activity checking on, starting an intent that no activity handles fails, and the
        // fragment shows the no_installed_email_client toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        button.performClick();
        assertEquals(screen.getString(R.string.no_installed_email_client), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callAndSmsPutPlusInFrontOnlyWhenMissing() {
        // Numbers with and without the plus must both give +15551234 in the tel: and smsto: URIs.
        // An sms row shows sms_text in the text view and passes it as sms_body.
        for (String number : new String[]{"15551234", "+15551234"}) {
            Activity call = open(insert("phone", "phone", number));
            assertEquals(call.getString(R.string.call), button(call).getText().toString());
            button(call).performClick();
            assertEquals("tel:+15551234", shadowOf(call).getNextStartedActivity().getDataString());

            Activity sms = open(insert("sms", "sms_phone", number, "sms_text", "Table 4"));
            assertEquals("Table 4", text(sms));
            assertEquals(sms.getString(R.string.send_sms), button(sms).getText().toString());
            button(sms).performClick();
            Intent intent = shadowOf(sms).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, intent.getAction());
            assertEquals("smsto:+15551234", intent.getDataString());
            assertEquals("Table 4", intent.getStringExtra("sms_body"));
        }
    }

    @Test
    public void textAndMissingItemShowNoButton() {
        Activity screen = open(insert("text", "text", "Show this code at the till"));
        assertEquals("Show this code at the till", text(screen));
        // A text item gets no button, so the bottom layout stays empty.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.linearLayoutBottomContentFragment)).getChildCount());
        screen = open(999); // no such row: an empty screen
        assertEquals("", text(screen));
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.linearLayoutBottomContentFragment)).getChildCount());
    }

    /**
     * Takes column and value pairs, so it expects an even count; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key. The type is used as both title and type.
     */
    private long insert(String type, String... columnsAndValues) {
        ContentValues row = new ContentValues();
        row.put("parent_id", 30);
        row.put("title", type);
        row.put("type", type);
        row.put("description", "");
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // The new row's id is read from the last path segment of the URI that the provider
        // returns.
        return Long.parseLong(host.getContentResolver()
                .insert(AppProvider.contentUri("qr_code_item"), row).getLastPathSegment());
    }

    private Activity open(long id) {
        // The bundle carries gadget 30, which every row from insert uses as its parent_id,
        // together with the item id.
        GadgetActivity.start(host, QrcodeContentFragment.class.getCanonicalName(), GadgetParamBundle.newBundle(30, id));
        Activity screen = Robolectric.buildActivity(GadgetActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The condition is met from the start, so this wait ends at TestHost.idleUntil's first
        // check.
        TestHost.idleUntil(new TestHost.Condition() {
            @Override
            public boolean met() {
                return true;
            }
        });
        return screen;
    }

    private static String text(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textViewQrCodeContentFragment)).getText().toString();
    }

    private static Button button(Activity screen) {
        // The first child of the bottom layout, or null when the item type has no button.
        return (Button) ((ViewGroup) screen.findViewById(R.id.linearLayoutBottomContentFragment)).getChildAt(0);
    }
}
